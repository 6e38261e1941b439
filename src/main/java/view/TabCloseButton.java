/*
 * A small flat button, drawn as a cross, that closes the tab holding it by asking that header's
 * presenter to save and hide. It paints the cross itself and uses BasicButtonUI; because updateUI
 * is empty, a look-and-feel change does not replace that UI.
 */
package view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicButtonUI;

final class TabCloseButton extends JButton implements ActionListener
{
    private final static int CROSS_SIZE = 5;
    private TabHeaderPanel tabHeader;

    
    TabCloseButton(TabHeaderPanel tabHeader)
    {
        super();
        this.tabHeader = tabHeader;

        // With CROSS_SIZE 5 the button is 17 by 17 pixels, which leaves a 5-pixel margin on each
        // side of the cross.
        super.setPreferredSize(new Dimension(CROSS_SIZE + 12, CROSS_SIZE + 12));
        super.setToolTipText("close this tab");
        super.setUI(new BasicButtonUI());
        super.setContentAreaFilled(false);
        // Not focusable, so a click on it does not take keyboard focus away from the tab content.
        super.setFocusable(false);
        super.setBorder(BorderFactory.createEtchedBorder());
        super.setBorderPainted(false);
        super.addActionListener(this);
    }


    public void updateUI()
    {
    }

    public void actionPerformed(ActionEvent evt)
    {
        // Acts only while the header is still a tab component of the pane, since
        // indexOfTabComponent returns -1 for a header the pane no longer holds.
        if (this.tabHeader.tabbedPane.indexOfTabComponent(this.tabHeader) != -1)
        {
            this.tabHeader.presenter.saveAndHide();
        }
    }

    protected final void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.setColor(Color.BLACK);
        
        if (g instanceof Graphics2D)
        {
            Graphics2D g2 = (Graphics2D)g;
            g2.setStroke(new BasicStroke(2));
            // Each diagonal is inset by CROSS_SIZE from the corners; on a 17-pixel button they run
            // from (5,5) to (12,12) and from (12,5) to (5,12).
            g2.drawLine(CROSS_SIZE, CROSS_SIZE, this.getWidth() - CROSS_SIZE, this.getHeight() - CROSS_SIZE);
            g2.drawLine(this.getWidth() - CROSS_SIZE, CROSS_SIZE, CROSS_SIZE, this.getHeight() - CROSS_SIZE);
        }
        else
        {
	        int deltaDec = CROSS_SIZE - 1;
	
	        // без Graphics2D толщину линии имитируем двумя соседними линиями
	        g.drawLine(deltaDec, CROSS_SIZE, this.getWidth() - CROSS_SIZE - 2, this.getHeight() - CROSS_SIZE - 1);
	        g.drawLine(CROSS_SIZE, CROSS_SIZE, this.getWidth() - CROSS_SIZE - 1, this.getHeight() - CROSS_SIZE - 1);
	        g.drawLine(this.getWidth() - CROSS_SIZE - 2, CROSS_SIZE, deltaDec, this.getHeight() - CROSS_SIZE - 1);
	        g.drawLine(this.getWidth() - CROSS_SIZE - 1, CROSS_SIZE, CROSS_SIZE, this.getHeight() - CROSS_SIZE - 1);
        }
        
        g.dispose();
    }
}
