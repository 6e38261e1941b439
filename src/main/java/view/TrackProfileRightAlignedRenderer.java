/*
 * Extends the highlighting cell renderer so every cell is right-aligned and shows a number
 * formatted with NoExpFormat_to5_2.
 */
package view;

import javax.swing.SwingConstants;

import presenter.Presenter;

final class TrackProfileRightAlignedRenderer extends TrackProfileCellRenderer {
	private TrackProfilePanel trackProfilePanel2;

	TrackProfileRightAlignedRenderer(TrackProfilePanel aTrackProfilePanel) {
		super(aTrackProfilePanel);
		trackProfilePanel2 = aTrackProfilePanel;
	}

	/**
	 * A Double is formatted and a String is shown as given; any other value, including null, falls
	 * back to "0.0".
	 */
	public final void setValue(Object aValue){
		this.setHorizontalAlignment(SwingConstants.RIGHT);
		String toDisplay = "0.0";
		if(aValue instanceof Double)
			toDisplay = Presenter.NoExpFormat_to5_2.format(((Double) aValue).doubleValue());
		else if(aValue instanceof String)
			toDisplay = (String)aValue;
		setText(toDisplay);
	}
}
