/*
 * Selects all text in the given component when run.
 */
package view;

import java.awt.Component;

import javax.swing.text.JTextComponent;

final class TextComponentSelectAllTask implements Runnable {
	private RXTable table;
	private Component component;

	TextComponentSelectAllTask(RXTable table, Component component) {
		this.table = table;
		this.component = component;
	}

	/**
	 * The component is cast here, so it must be a JTextComponent or a ClassCastException is
	 * thrown.
	 */
	public final void run() {
		((JTextComponent) component).selectAll();
	}
}
