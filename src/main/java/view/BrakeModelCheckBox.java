/*
 * A checkbox bound to one brake model index, whose item listener adds or removes that index from
 * the frame's visible series.
 */
package view;

import javax.swing.JCheckBox;

final class BrakeModelCheckBox extends JCheckBox {
    private int modelIndex;
    
    final FixTmMCkdryChartFrame frame;
    
    BrakeModelCheckBox(FixTmMCkdryChartFrame frame, int modelIndex)
    {
        super();
        this.frame = frame;
        this.modelIndex = modelIndex;
        this.addItemListener(new BrakeModelItemListener(this, this.frame, modelIndex));
    }
}
