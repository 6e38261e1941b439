package presenter;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.IUndo;
import model.TrackProfile;
import model.TrackProfile.Levels;
import model.TrackProfile.MAtypes;

import presenter.TrackProfilePresenter.TrackProfileCheckboxes;
import presenter.TrackProfilePresenter.TrackProfileRadioButtons;
import presenter.TrackProfilePresenter.TrackProfileStringValues;

import view.MainWindow;

/**
 * Command for a change of <code><b>Track profile</b></code> parameters.<p> 
 * This extends the Command class and keeps the undo object returned by the model for restoring the member's parameter.
 * 
 *
 */
final class TrackProfileChangeCommand extends Command{
	
	// Attributes
	private TrackProfileStringValues stringValues = null;
	/**
	 * Exactly one specifier field is non-null per instance, and execute() chooses its branch by
	 * checking them in that order.
	 */
	private TrackProfileRadioButtons radioButtons = null;
	private TrackProfileCheckboxes checkboxes = null;
	private String text;
	/**
	 * Used only by the gradient, reduced-adhesion and BG entries to address a row in the list.
	 */
	private int index;
	private boolean checked;
	/**
	 * Holds the model's undo for the last execute(); it stays null if the model gave none.
	 */
	private IUndo undo;
	private TrackProfilePresenter presenter;
	
	// Constructors:
	
	/**
	 * Constructor for the track profile member. 
	 * Takes presenter TrackProfilePresenter, member presenter TrackProfilePresenter, the 
	 * value specifier and set the text of this parameter.
	 */
	TrackProfileChangeCommand(TrackProfilePresenter presenter, TrackProfilePresenter memberPresenter, 
            TrackProfileStringValues sv, String text) {
		super();
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change value.";
		this.stringValues = sv;
		this.text = text;
	}
	
	/**
	 * Constructor for the track profile member. 
	 * Takes presenter TrackProfilePresenter, member presenter TrackProfilePresenter, 
	 * value specifier, the text of the parameter and the index of the changed entry.
	 */
	TrackProfileChangeCommand(TrackProfilePresenter presenter, TrackProfilePresenter memberPresenter,
            TrackProfileStringValues sv, String text, int index) {
		super();
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change value.";
		this.stringValues = sv;
		this.text = text;
		// index selects which list entry the indexed setters change, and the other constructors
		// leave it at 0.
		this.index = index;
	}
	
	/**
	 * Constructor for the track profile member. 
	 * The value is specified with a TrackProfileRadioButtons enum constant.
	 */
	TrackProfileChangeCommand(TrackProfilePresenter presenter, TrackProfilePresenter memberPresenter,
			TrackProfileRadioButtons rbSpecifier) {
		super();
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change value.";
		this.radioButtons = rbSpecifier;
	}
	
	/**
	 * Constructor for the track profile member. 
	 * The value is specified with a TrackProfileCheckboxes enum constant and sets the value in the system model 
	 * regarding the selected checkbox of the member's properties dialog. 
	 */
	TrackProfileChangeCommand(TrackProfilePresenter presenter, TrackProfilePresenter memberPresenter,
			TrackProfileCheckboxes cbSpecifier, boolean checked) {
		super();
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change value.";
		this.checkboxes = cbSpecifier;
		// checked decides whether an inhibition location is switched on at 0 or off as NaN.
		this.checked = checked;
	}
	
	// Methods
	
	/**
	 * Execute change command and return a EditReturn object. 
	 * @return The EditReturn object of the Command execution.
	 */
	public final EditReturn execute() {
        // Get the member's model and execute action:
		TrackProfile model = (TrackProfile) presenter.member;
        // Text that cannot be parsed falls back to 0.
        EditReturn er;

        // StringValues
        if(stringValues!=null) {
            switch ( stringValues ) {
        		case EOA_LOA_LOC:
        			er = model.setEoALoALoc( ProjectMemberPresenter.parseDoubleOrDefault(text,0.) );
        			break;
        		case SVL:
        			er = model.setSvL( ProjectMemberPresenter.parseDoubleOrDefault(text,0.) );
        			break;
        		case V_TGT:
        			// Speeds are entered in km/h and stored in m/s; dividing by 3.6 turns 72 into
        			// 20.
        			er = model.setVtgt( ProjectMemberPresenter.parseDoubleOrDefault(text,0.)/(3600./1000.) );
        			break;
        		case V_MRSP:
        			er = model.setVMRSPn( ProjectMemberPresenter.parseDoubleOrDefault(text,0.)/(3600./1000.) );
        			break;
        		case GRAD_LOC:
                    er = model.setGradLoc( index, ProjectMemberPresenter.parseDoubleOrDefault(text,0.) );
        			break;
        		case GRADIENT:
                    er = model.setGradient( index, ProjectMemberPresenter.parseDoubleOrDefault(text,0.) );
        			break;
        		case REDADH_LOC:
                    er = model.setRedAdhLoc( index, ProjectMemberPresenter.parseDoubleOrDefault(text,0.) );
        			break;
        		case REDADH_LENGTH:
                    er = model.setRedAdhLength( index, ProjectMemberPresenter.parseDoubleOrDefault(text,0.) );
        			break;
        		case BG_LOC:
                    er = model.setBGLoc( index, ProjectMemberPresenter.parseDoubleOrDefault(text,0.) );
        			break;
        		case BG_ACC:
                    er = model.setBGAcc( index, ProjectMemberPresenter.parseDoubleOrDefault(text,0.) );
        			break;
        		case V_RS:
        			// Same km/h to m/s conversion as the target speed.
        			er = model.setVRS( ProjectMemberPresenter.parseDoubleOrDefault(text,0.)/(3600./1000.) );
        			break;
        		case INH_REGBRAKELOC:
        			er = model.setInhRegBrakeLoc( ProjectMemberPresenter.parseDoubleOrDefault(text,0.) );
        			break;
        		case INH_MGBRAKELOC:
            		er = model.setInhMgBrakeLoc( ProjectMemberPresenter.parseDoubleOrDefault(text,0.) );
        			break;
        		case INH_EDDYCURRENTBRAKELOC:
        			er = model.setInhEddyCurrentBrakeLoc( ProjectMemberPresenter.parseDoubleOrDefault(text,0.) );
        			break;
                default:
                    er = new EditReturn(Editcodes.OP_NOT_POSS,  "No method implemented (Software error).", 
                            null);
            }
        // RadioButtons
        } else if(radioButtons!=null) {
            switch ( radioButtons ) {
                case BL2MA:
                    er = model.setMAtype( MAtypes.BL2);
                    break;
                case BL3MR1MA:
                    er = model.setMAtype( MAtypes.BL3MR1 );
                    break;
                case BL3R2MA:
                    er = model.setMAtype( MAtypes.BL3R2 );
                    break;
                case EoA:
                    er = model.setEoA();
                    break;
                case LoA:
                    er = model.setLoA();
                    break;
                case FIX_RS:
                    er = model.setFixRS();
                    break;
                case ONBOARD_RS:
        			er = model.setOnboardRS();
                    break;
                case L1:
        			er = model.setLevel( Levels.L1 );
                    break;
                case L23:
        			er = model.setLevel( Levels.L23 );
                    break;
                default:
                    er = new EditReturn(Editcodes.OP_NOT_POSS,  "No method implemented (Software error).", 
                            null);
            }
        // Checkboxes
        } else if(checkboxes!=null) {
            switch ( checkboxes ) {
                case INH_REGBRAKE:
                    // A checked box sets the location to 0.0 and an unchecked one sets it to NaN,
                    // which stands for no inhibition.
                    if(checked) er = model.setInhRegBrakeLoc( 0.0 );
                    else er = model.setInhRegBrakeLoc( Double.NaN );
                    break;
                case INH_MGBRAKE:
                    if(checked) er = model.setInhMgBrakeLoc( 0.0 );
                    else er = model.setInhMgBrakeLoc( Double.NaN );
                    break;
                case INH_EDDYCURRENTBRAKE:
                    if(checked) er = model.setInhEddyCurrentBrakeLoc( 0.0 );
                    else er = model.setInhEddyCurrentBrakeLoc( Double.NaN );
                    break;
                default:
                    er = new EditReturn(Editcodes.OP_NOT_POSS,  "No method implemented (Software error).", 
                            null);
            }
            
        } else {
            // With no specifier set, the method returns before the status, undo and refresh steps
            // below.
            return new EditReturn(Editcodes.OP_NOT_POSS, "", null);
        }
        
		// Show status text (error).
        MainWindow.setStatusText( er.text );
        
		// Update undo object.
        undo = er.getUndo();
        
        // Mark the member as changed:
        presenter.markChanged();
        
        // Update graphics and properties panel:
		presenter.updateGraphicsPanel();
        presenter.updatePropertiesPanel();
		
        return er;
	}

	/** Undo object's operation. */
	public final void unexecute() {
		// Without an undo object there is nothing to restore, so the member is neither marked
		// changed nor redrawn.
		if( undo==null ) return;
		
		undo.undo();
		
		// Mark the member as changed:
        presenter.markChanged();

        // Update graphics and properties panel:
		presenter.updateGraphicsPanel();
        presenter.updatePropertiesPanel();
    }

}
