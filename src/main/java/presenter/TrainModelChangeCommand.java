package presenter;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.IUndo;
import model.TrainModel;
import model.TrainModel.BrakePositions;

import presenter.TrainModelPresenter.TrainModelCheckboxes;
import presenter.TrainModelPresenter.TrainModelRadioButtons;
import presenter.TrainModelPresenter.TrainModelStringValues;

import view.MainWindow;

/**
 * Command for a change of <code><b>TrainModel</b></code> parameters.<p> 
 * This extends the Command class and keeps the undo object returned by the model for restoring the member's parameter.
 * 
 *
 */
final class TrainModelChangeCommand extends Command{
	
	// Attributes
	private TrainModelStringValues stringValues = null;
	/**
	 * Exactly one specifier field is non-null; execute() checks strings, then checkboxes, then
	 * radio buttons.
	 */
	private TrainModelCheckboxes checkboxes = null;
	private TrainModelRadioButtons radioButtons = null;
	private String text;
	private boolean checked;
	/**
	 * Holds the model's undo for the last execute(); it stays null if the model gave none.
	 */
	private IUndo undo;
	private TrainModelPresenter presenter;
	
	// Constructors:
	
	/**
	 * Constructor for Train Model member. 
	 * Takes presenter TrainModelPresenter, member presenter TrainModelPresenter, the 
	 * value specifier and set the text of this parameter.
	 */
	TrainModelChangeCommand(TrainModelPresenter presenter, TrainModelPresenter memberPresenter, 
			TrainModelStringValues sv, String text) {
		super();
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change value.";
		this.stringValues = sv;
		this.text = text;
	}
	
	/**
	 * Constructor for the Train Model member. 
	 * The value is specified with a TrainModelCheckboxes enum constant and sets the boolean value in the system model 
	 * regarding the selected checkbox of the member's properties dialog. 
	 */
	TrainModelChangeCommand(TrainModelPresenter presenter, TrainModelPresenter memberPresenter,
			TrainModelCheckboxes cbSpecifier, boolean checked) {
		super();
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change value.";
		this.checkboxes = cbSpecifier;
		this.checked = checked;
	}
	
	/**
	 * Constructor for the Train Model member. 
	 * The value is specified with a TrainModelRadioButtons enum constant.
	 */
	TrainModelChangeCommand(TrainModelPresenter presenter, TrainModelPresenter memberPresenter,
			TrainModelRadioButtons rbSpecifier) {
		super();
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change value.";
		this.radioButtons = rbSpecifier;
	}
	
	// Methods
	
	/**
	 * Execute change command and return a EditReturn object. 
	 * @return The EditReturn object of the Command execution.
	 */
	public final EditReturn execute() {
        // Get the member's model and execute action:
		TrainModel model = (TrainModel) presenter.member;
        // Each field has its own default for unparsable text.
        EditReturn er;
        
        // StringValues
        if(stringValues!=null) {
            switch ( stringValues ) {
	            case TRAIN_MASS:
	            	// The mass is entered in tonnes and stored in kg, so an input of 400 becomes
	            	// 400000 and bad text becomes 1000 t.
	            	er = model.setTrainMass( ProjectMemberPresenter.parseDoubleOrDefault(text,1000.) * 1000. );
	        		break;
	            case TRAIN_ROT_MASS:
	        		// The rotating mass is entered in tonnes as well; bad text becomes 100 t, that
	        		// is 100000 kg.
	        		er = model.setRotMass( ProjectMemberPresenter.parseDoubleOrDefault(text,100.) * 1000. );
	        		break;
	            case T_TCUTOFF:
	        		er = model.setTTractionCutOff( ProjectMemberPresenter.parseDoubleOrDefault(text,10.) );
	        		break;
	            case TRAIN_LENGTH:
	            	er = model.setTrainLength( ProjectMemberPresenter.parseDoubleOrDefault(text,2000.) );
	        		break;
	            case V_MAX:
	            	// The maximum speed is entered in km/h and stored in m/s, so 160 becomes about
	            	// 44.4 and bad text 100 km/h.
	            	er = model.setVMaxTrain( ProjectMemberPresenter.parseDoubleOrDefault(text,100.) / (3600./1000.) );
	        		break;
	            case D_ANTENNA:
	            	er = model.setDAntennaFront( ProjectMemberPresenter.parseDoubleOrDefault(text,15.) );
	        		break;
                default:
                    er = new EditReturn(Editcodes.OP_NOT_POSS,  "No method implemented (Software error).", 
                            null);
            }
        // Checkboxes
        } else if(checkboxes!=null) {
            switch ( checkboxes ) {
	            case DEF_ROT_MASS:
	            	er = model.setDefaultRotMass( checked );
	                break;
	            case HAS_SB_INTERFACE:
	            	er = model.setSbInterface( checked );
	                break;
	            case HAS_SB_FEEDBACK_INTERFACE:
	            	er = model.setSbFeedback( checked );
	                break;
	            case TCUTOFF_AT_WARNING:
	            	er = model.setTractionCutOffImplemented( checked );
	                break;
                default:
                    er = new EditReturn(Editcodes.OP_NOT_POSS,  "No method implemented (Software error).", 
                            null);
            } 
        // RadioButtons
        } else if(radioButtons!=null) {
            switch ( radioButtons ) {
	            case FG:
	            	er = model.setBrakePosition( BrakePositions.FG );
	                break;
	            case FP:
	            	er = model.setBrakePosition( BrakePositions.FP );
	            	break;
	            case PP:
	            	er = model.setBrakePosition( BrakePositions.PP );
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
