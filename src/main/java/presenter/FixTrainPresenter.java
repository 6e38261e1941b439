/*
 * Abstract presenter base for fixed train models that turns edits of train-level values into
 * undoable commands and exports brake models. Each edit builds a FixTrainModelValueCommand,
 * executes it, and records it with addCommand only when the result code is CHANGED. The result
 * mode is static, so every presenter shares one choice, and setting it redraws only the active
 * presenter. The CSV export writes a heading line followed by each brake model's text into the
 * package's export directory.
 */
package presenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.FixBrakeModelBL3;
import model.FixTrainModel;

import view.FixTmBrakeParamPanel;
import view.MainWindow;
import view.TextOutput;
import view.TextOutput.TextCategories;

public abstract class FixTrainPresenter extends TrainModelPresenter {

	/**
	 * Static, so switching between absolute results and correction factors in one presenter
	 * switches it for all of them; starts as ABSOLUTE.
	 */
	private static FixTrainPresenter.ResultModes resultMode = FixTrainPresenter.ResultModes.ABSOLUTE; // current mode for the results, global choice
	
	/**
	 * Created right after the superclass constructor returns, so subclass constructors can already
	 * place it in their layouts.
	 */
	protected final FixTmBrakeParamPanel brakeModelsParamPanel = new FixTmBrakeParamPanel(this);

	
	/**
	 * creates a presenter corresponding to a train model
	 * @param file the file of the member
	 * @param p true in the case of a new member
	 */
	FixTrainPresenter(File file, boolean p) {
		super(file,p);			
	}

	/**
	 * @return     the FixTrainModel specific for this presenter (special case of TrainModel)
	 */
	public FixTrainModel getFixTrainModel() {
		return (FixTrainModel)member;
	}
						
	public void trainModelValueChanged(FixTrainPresenter.FixTrainModelValues fixTrainModelValue, String newValue) {

		// While panels are being refreshed, updating is set, so values pushed into widgets are not
		// turned into commands.
		if (updating) return;
		FixTrainModelValueCommand changeValueCommand = new FixTrainModelValueCommand(this,this, fixTrainModelValue, newValue);
		EditReturn r = changeValueCommand.execute();
		if (r.code == EditReturn.Editcodes.CHANGED) {
			addCommand(changeValueCommand);
		}

	}
	
	public void trainModelValueChanged(FixTrainPresenter.FixTrainModelValues fixTrainModelValue, String intParamString, int newValueInt) {
		
		if (updating) return;
		FixTrainModelValueCommand changeValueCommand = new FixTrainModelValueCommand(this, this, fixTrainModelValue, intParamString, newValueInt);
		EditReturn r = changeValueCommand.execute();
		if (r.code == EditReturn.Editcodes.CHANGED) {
			addCommand(changeValueCommand);
		}
	}


	public static void setResultMode(FixTrainPresenter.ResultModes mode) {
		FixTrainPresenter.resultMode = mode;
		ProjectMemberPresenter activePresenter = Presenter.getActivePresenter();
		// Only the active presenter is redrawn here; the others read the new mode the next time
		// they redraw.
		if (activePresenter != null) activePresenter.updateGraphicsPanel();
	}
	
	public static FixTrainPresenter.ResultModes getResultMode() {
		return FixTrainPresenter.resultMode;
	}
	
	
	/**
	 * Export the brake models of the train model as CSV
	 */
	public void exportBrakeModelsToCSV() {
		FixTrainModel tm = getFixTrainModel();			
		// With no brake models, the export logs an error and writes no file.
		if (tm.getNBrakeModels()==0 ) {
			TextOutput.addText("No brake models available for export. Please calculate first.", TextOutput.TextCategories.Error);
			return;
		}
		File targetFile;

		File toFile = Presenter.getPackageExportDirectory(member.getPackage());		// export directory of the package
		targetFile = new File(toFile, member.getName()+".csv");

		TextOutput.addText("Exporting brake model(s) as csv file.", TextOutput.TextCategories.Info);
		// Writes it as csv
		FileOutputStream outputStream;
		try {
			String myData = FixBrakeModelBL3.headingsString();
			// The whole content is built in memory, then encoded with the platform default charset
			// by getBytes().
			for (int i=0;i<tm.getNBrakeModels(); i++) {
				myData = myData + tm.getBrakeModel(i).toString();
			}
			outputStream = new FileOutputStream(targetFile);
			outputStream.write(myData.getBytes());
			outputStream.flush();
			outputStream.close();
		} catch (IOException ex) {
			MainWindow.setStatusText("Error: Could not save brake models.\n" + ex.toString());
			return;
		}
	}

	public enum FixTrainModelValues {
		T_EB_buildup, T_SB_buildup, VL
	}

	public enum ResultModes {ABSOLUTE, CORRECTIONFACTORS}
}
