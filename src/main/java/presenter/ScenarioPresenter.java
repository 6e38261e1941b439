package presenter;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.SortedSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import model.IValueChangeListener;
import model.IValueChanger;
import model.LocationsBySpeed;
import model.NationalValuesBL3;
import model.NormalServiceBrakeModel;
import model.Project.CreationStates;
import model.ReleaseSpeedDataset;
import model.Scenarios;
import model.SpeedLimitsByLocationKmH;
import model.TrackProfile;
import model.TrainModel;

import org.jdom2.Element;

import view.GraphicScrollPane;
import view.LimitsChartFrame;
import view.MainWindow;
import view.ScenarioPanel;
import view.TextOutput;
import view.TextOutput.TextCategories;

public class ScenarioPresenter extends ProjectMemberPresenter implements IValueChangeListener {

    private static final String[] resultColumnNames = {"v_est",  "v_ura", "v_bec",  "d_bec",
                                                        "x_EBDvbec", "x_EBISFE", "x_SBI2SFE", "x_SBD1", "x_SBI1", "x_SBISFE",
                                                        "x_warn", "x_perm", "x_ind", "x_gui", "x_guiSFE"};
    private GraphicScrollPane scrollPane = null;
    private ScenarioPanel panel = null;
    /** used for progress monitor of lengthy calculations */
    private ProgressMonitor progressMonitor;
    private LocationsBySpeed limits = null;
    private LocationsBySpeed secondLimits = null;
    private ResultReferenceLocations referenceLocation = ResultReferenceLocations.EoA_LoA;
    private ResultSelections resultSelection = ResultSelections.ReferenceScenario;

    /**
     * Use this constructor when adding a new member to the project
     * @param scenario new member object
     * @param directory member object will be located in this directory
     */
    public ScenarioPresenter(Scenarios scenario, File directory) {
        // The file name is the scenario name plus the .scn extension in the given directory; the
        // load constructor strips that extension again to recover the name.
        super(new File(directory, scenario.getName() + ".scn"), true);
        // The superclass clears ready when it cannot set up the file; ready is held false during
        // construction and set true only after all steps succeed.
        if(!ready)
            return;
        ready = false;
        member = scenario;
        //register change event listeners
        member.addValueChangeListener(this);
        member.addChangeListener(this);

        panel = new ScenarioPanel(this);
        scrollPane =  new GraphicScrollPane(this);
        scrollPane.setViewComponent(panel);
        // Both tables start empty until a calculation is run.
        panel.updateReleaseSpeedsTable(null);
        panel.updateResultsTable(null);
        ready = true;
    }

    /**
     * Use this constructor when loading a project
     * @param file file to be loaded
     */
    public ScenarioPresenter(File file) {
        super(file, false);
        if(!ready)
            return;
        ready = false;

        //get XML data from file
        Element xmlData = Presenter.loadXml(this.file);
        if(xmlData == null)
            return;

        //get package from project
        String packageName;
        // A file directly in the project directory belongs to the package named after the project;
        // otherwise its parent directory name is the package name.
        if(file.getParentFile().equals(Presenter.getProjectDirectory()))
            packageName = getProject().getProjectName();
        else
            packageName = file.getParentFile().getName();
        model.Package pkg = getProject().getPackage(packageName);

        //create scenario
        String fileName = file.getName();
        // The scenario name is everything before the last dot of the file name.
        int explained = fileName.lastIndexOf('.');
        String scenarioName = fileName.substring(0,explained);
        member = new Scenarios(pkg, scenarioName, xmlData);
        // A scenario that fails to load is not added to its package and leaves ready false.
        if(member.getStatus() != CreationStates.OK)
            return;

        //add member to member list
        pkg.addMember(member);
        //register change event listeners
        member.addValueChangeListener(this);
        member.addChangeListener(this);

        //create panel
        panel = new ScenarioPanel(this);
        scrollPane =  new GraphicScrollPane(this);
        scrollPane.setViewComponent(panel);
        panel.updateReleaseSpeedsTable(null);
        panel.updateResultsTable(null);

        ready = true;
    }

    @Override
    public final String getFileNameExtension() {
        return "scn";
    }

    @Override
    public String getPresenterTypeDialogString() {
        return "Scenario";
    }

    @Override
    public Icon getIcon() {
        return  new ImageIcon(FixTrainCombPresenter.class.getResource("/view/resources/scenario16.png"));
    }

    @Override
    public Component getGraphicComponent() {
        return scrollPane;
    }

    public Scenarios getScenario() {
        return (Scenarios) member;
    }

    /**
     * Returns a sorted set of TrainModel names which are accesible by a packages (local first + global sets)
     * @return sorted set of string
     */
    public SortedSet getAccessibleTMnames() {
        // Local names are added first and global ones merged into the same sorted set, so a name
        // present in both appears only once.
        SortedSet set = member.getPackage().getSortedTrainModelNames();
        set.addAll(getProject().getGlobalPackage().getSortedTrainModelNames());
        return set;
    }

    /**
     * Returns a sorted set of NormalServiceBrakeModel names which are accesible by a packages (local first + global sets)
     * @return sorted set of string
     */
    public SortedSet getAccessibleNSBMnames() {
        SortedSet set = member.getPackage().getSortedNormalServiceBrakeModelNames();
        set.addAll(getProject().getGlobalPackage().getSortedNormalServiceBrakeModelNames());
        return set;
    }

    /**
     * Returns a sorted set of TrackProfile names which are accesible by a packages (local first + global sets)
     * @return sorted set of string
     */
    public SortedSet getAccessibleTPnames() {
        SortedSet set = member.getPackage().getSortedTrackProfileNames();
        set.addAll(getProject().getGlobalPackage().getSortedTrackProfileNames());
        return set;
    }

    /**
     * Returns a sorted set of NationalValuesBl3 names which are accesible by a packages (local first + global sets)
     * @return sorted set of string
     */
    public SortedSet getAccessibleNVnames() {
        SortedSet set = member.getPackage().getSortedNationalValueNames();
        set.addAll(getProject().getGlobalPackage().getSortedNationalValueNames());
        return set;
    }

    /**
     * gets the reference location for the results
     * @return reference for displaying results
     */
    public ResultReferenceLocations getResultReferenceLocation() {
        return referenceLocation;
    }

    /**
     * gets the result selection mode
     * @return result selection mode
     */
    public ResultSelections getResultSelection() {
        return resultSelection;
    }

    //--- public actions -----------------------------------------------------

    public void calc() {
        MainWindow.setStatusText("");
        TextOutput.clearScreen();
        progressMonitor = new ProgressMonitor(Presenter.mainWindow, "Evaluation...", member.getName() + ":");

        Scenarios scen = (Scenarios)member;

        //calculate limits
        limits = scen.calcLocationsForVest(progressMonitor, scen.getVestMin(), scen.getVestMax(), scen.getDeltaVest());
        // The second scenario is only calculated when the first calculation succeeded and the
        // second scenario is enabled with isUseB; otherwise any earlier second result is cleared.
        if(limits == null || scen.isUseB() == false)
            secondLimits = null;
        else
            secondLimits = scen.calcLocationsForVestSecond(progressMonitor, scen.getVestMin(), scen.getVestMax(), scen.getDeltaVest());
        // Tables must be rebuilt after both limits are stored, since they read limits and
        // secondLimits.
        refreshUndoRedoTooltips();

        updateGraphicsPanel();
        updateEnables();
    }

    public void chartButtonPressed() {
        MainWindow.setStatusText("");
        TextOutput.clearScreen();
        progressMonitor = new ProgressMonitor(Presenter.mainWindow, "Evaluation...", member.getName() + ":");

        SpeedLimitsByLocationKmH[] limits = null;
        //get the speed-limit data
        limits = ((Scenarios)member).calcSpeedLimitsForLocations(progressMonitor);
        if(limits != null) {
            //create a new chart window
            LimitsChartFrame frame = new LimitsChartFrame((Scenarios)member, limits[0], limits[1]);
            //keep the frame so that it is disposed with this member
            dialogHistory.add(frame);
        }
    }

    /**
     * Saves a copy of the calculated limits in a user-friendly format (csv).
     */
    public void exportLimits() {
        // Export needs results from calc(); they are discarded whenever a value changes.
        if(limits == null) {
            TextOutput.addText("No limits available for export. Please calculate first.", TextCategories.Error);
            return;
        }
        String extension = "csv";
        File dir = Presenter.getPackageExportDirectory(member.getPackage());
        // The csv file is named after the scenario and written into the package export directory,
        // replacing an existing file of that name.
        File file = new File(dir, member.getName() + '.' + extension);
        TextOutput.addText("Exporting limits as csv file.", TextCategories.Info);
        try {
            String csv = limits.toCSVString();
            FileOutputStream stream = new FileOutputStream(file);
            // The text is encoded with the platform default charset.
            byte[] data = csv.getBytes();
            stream.write(data);
            stream.flush();
            stream.close();
        }
        catch(IOException e) {
            // Write errors are reported in the status line only; nothing is rethrown.
            MainWindow.setStatusText("Error: Could not save limits.\n" + e.toString());
        }
    }

    //--- interface IValueChangeListener -------------------------------------

    /**
     * Gets called if another project member in project tree has changed a value
     * @param changed member which has changed its value (Package, Scenario,...)
     */
    @Override
    public void valueChanged(IValueChanger changed) {
        super.valueChanged(changed);

        // Any change elsewhere in the project can alter the inputs, so stored results are
        // discarded and both tables cleared until calc() is run again.
        limits = null;
        secondLimits = null;

        Scenarios scenario = (Scenarios) member;
        // SvL is only selectable when the track profile is not of LoA type, so it is reset to
        // EoA_LoA once the profile changes to one that is.
        if(scenario.getTrackProfile() != null && scenario.getTrackProfile().isLoa() && referenceLocation == ResultReferenceLocations.SvL)
            referenceLocation = ResultReferenceLocations.EoA_LoA;

        panel.updateReleaseSpeedsTable(null);
        panel.updateResultsTable(null);
    }

    //--- not supported functions of the super class -------------------------

    /**
     * Cutting a scenario to the clipboard is not possible
     * @return always null
     */
    @Override
    public String cut() {
        return null;
    }

    /**
     * Deleting from a scenario is not possible
     */
    @Override
    public void delete() {
    }

    /**
     * Copying a Scenario to the clipboard is not possible
     * @return always null
     */
    @Override
    public String copy() {
        return null;
    }

    /**
     * Pasting an object into a scenario is not possible
     */
    @Override
    public void paste() {
    }

    //--- Scenario Callbacks -------------------------------------------------

    public void scStringValueChanged(SCStringValues type, String arg) {
        // The updating flag is set while the properties panel is being filled, so field events
        // raised by that refresh are ignored instead of written back into the scenario.
        if(updating)
            return;

        Scenarios s = (Scenarios)member;
        switch(type) {
            // Empty or unparsable input falls back to the default given here, for example -1 for
            // the brake mode index and 500 for brake pipe pressure.
            case BMI: s.setBMI(parseIntOrDefault(arg, -1)); break;
            case BMI2: s.setBMI2(parseIntOrDefault(arg, -1)); break;
            case A_MEAS: s.setAcceleration(parseDoubleOrDefault(arg, 0)); break;
            case A_MEAS2: s.setAcceleration2(parseDoubleOrDefault(arg, 0)); break;
            case P_BP_MEAS: s.setBrakePipePressure(parseDoubleOrDefault(arg, 500)); break;
            case P_BP_MEAS2: s.setBrakePipePressure2(parseDoubleOrDefault(arg, 500)); break;
            // Speeds are entered in km/h and stored in m/s, so an input of 36 is stored as 10.
            case V_INACC: s.setVinaccuracy(parseDoubleOrDefault(arg, 0) / 3.6); break;
            case V_INACC2: s.setVinaccuracy2(parseDoubleOrDefault(arg, 0) / 3.6); break;
            case DABS_INACC: s.setAbsDinaccuracy(parseDoubleOrDefault(arg, 5)); break;
            // Relative inaccuracy is entered in percent and stored as a fraction, so 5 becomes
            // 0.05.
            case DREL_INACC: s.setRelDinaccuracy(parseDoubleOrDefault(arg, 5) / 100); break;
            case DABS2_INACC: s.setAbsDinaccuracy2(parseDoubleOrDefault(arg, 5)); break;
            case DREL2_INACC: s.setRelDinaccuracy2(parseDoubleOrDefault(arg, 5) / 100); break;
            case V_MIN: s.setVestMin(parseDoubleOrDefault(arg, 0) / 3.6); break;
            case V_MAX: s.setVestMax(parseDoubleOrDefault(arg, 0) / 3.6); break;
            case DELTA_V: s.setDeltaVest(parseDoubleOrDefault(arg, 0) / 3.6); break;
        }
        markChanged();
        updateGraphicsPanel();
        updatePropertiesPanel();
        updateEnables();
    }

    public void scComboBoxValueChanged(SCComboBoxes type, String selection) {
        if(updating)
            return;

        Scenarios s = (Scenarios)member;
        switch(type) {
            case TM: //find train model select by user
                TrainModel tm = s.getPackage().getTrainModel(selection);
                // Names are looked up in the scenario's own package first and in the global
                // package only when not found there, so a local object hides a global one of the
                // same name.
                if(tm == null)
                    tm = getProject().getGlobalPackage().getTrainModel(selection);
                // A name found in neither package leaves the current selection unchanged.
                if(tm != null) //if object exists change it
                    s.setTrainModel(tm);
                break;

            case TM2: //find train model select by user
                // "use reference" copies the reference scenario's current object into the second
                // slot; later changes to the reference selection are not carried over.
                if(selection.equals("use reference"))
                {
                    s.setTrainModel2(s.getTrainModel());
                }
                else
                {
                    tm = s.getPackage().getTrainModel(selection);
                    if(tm == null)
                        tm = getProject().getGlobalPackage().getTrainModel(selection);
                    if(tm != null) //if object exists change it
                        s.setTrainModel2(tm);
                }
                break;

            case NSBM: //find NormalServiceBrakeModel select by user
                NormalServiceBrakeModel nsbm = s.getPackage().getNormalServiceBrakeModel(selection);
                if(nsbm == null)
                    nsbm = getProject().getGlobalPackage().getNormalServiceBrakeModel(selection);
                if(nsbm != null) //if object exists change it
                    s.setNormalServiceBrakeModel(nsbm);
                break;

            case NSBM2: //find NormalServiceBrakeModel select by user
                if(selection.equals("use reference"))
                {
                    s.setNormalServiceBrakeModel2(s.getNormalServiceBrakeModel());
                }
                else
                {
                    nsbm = s.getPackage().getNormalServiceBrakeModel(selection);
                    if(nsbm == null)
                        nsbm = getProject().getGlobalPackage().getNormalServiceBrakeModel(selection);
                    if(nsbm != null) //if object exists change it
                        s.setNormalServiceBrakeModel2(nsbm);
                }
                break;

            case TP: //find TrackProfile select by user
                TrackProfile tp = s.getPackage().getTrackProfile(selection);
                if(tp == null)
                    tp = getProject().getGlobalPackage().getTrackProfile(selection);
                if(tp != null) //if object exists change it
                    s.setTrackProfile(tp);
                break;

            case TP2: //find TrackProfile select by user
                if(selection.equals("use reference"))
                {
                    s.setTrackProfile2(s.getTrackProfile());
                }
                else
                {
                    tp = s.getPackage().getTrackProfile(selection);
                    if(tp == null)
                        tp = getProject().getGlobalPackage().getTrackProfile(selection);
                    if(tp != null) //if object exists change it
                        s.setTrackProfile2(tp);
                }
                break;

            case NV: //find NationalValues select by user
                NationalValuesBL3 nv = s.getPackage().getNationalValuesBL3(selection);
                if(nv == null)
                    nv = getProject().getGlobalPackage().getNationalValuesBL3(selection);
                if(nv != null) //if object exists change it
                    s.setNationalValues(nv);
                break;

            case NV2: //find NationalValues select by user
                if(selection.equals("use reference"))
                {
                    s.setNationalValues2(s.getNationalValues());
                }
                else
                {
                    nv = s.getPackage().getNationalValuesBL3(selection);
                    if(nv == null)
                        nv = getProject().getGlobalPackage().getNationalValuesBL3(selection);
                    if(nv != null) //if object exists change it
                        s.setNationalValues2(nv);
                }
                break;

        }
        markChanged();
        updateGraphicsPanel();
        updatePropertiesPanel();
        updateEnables();
    }

    public void scRadioButtonValueChanged(SCRadioButtons type, Boolean selected) {
        if(updating)
            return;

        Scenarios scen = ((Scenarios)member);
        // Reference and result selection only change how existing results are shown, so these
        // branches rebuild the tables without marking the scenario changed.
        if(type == SCRadioButtons.REF_TRACK)
        {
            this.referenceLocation = ResultReferenceLocations.TrackLocation;
            this.refreshUndoRedoTooltips();
        }
        else
        if(type == SCRadioButtons.REF_EOA)
        {
            this.referenceLocation = ResultReferenceLocations.EoA_LoA;
            this.refreshUndoRedoTooltips();
        }
        else
        if(type == SCRadioButtons.REF_SVL)
        {
            // SvL is accepted only with a track profile that is not of LoA type; otherwise the
            // request is ignored and the previous reference stays selected.
            if(scen.getTrackProfile() != null && scen.getTrackProfile().isLoa() == false)
            {
                this.referenceLocation = ResultReferenceLocations.SvL;
                this.refreshUndoRedoTooltips();
            }
        }
        else
        if(type == SCRadioButtons.REFSCEN)
        {
            this.resultSelection = ResultSelections.ReferenceScenario;
            this.refreshUndoRedoTooltips();
        }
        else
        if(type == SCRadioButtons.COMPSCEN)
        {
            this.resultSelection = ResultSelections.SecondScenario;
            this.refreshUndoRedoTooltips();
        }
        else
        if(type == SCRadioButtons.SECONDMINUSREFSCEN)
        {
            this.resultSelection = ResultSelections.SecondMinusReference;
            this.refreshUndoRedoTooltips();
        }
        else
        {
            // Each pair of radio buttons drives one boolean, so the Subset-041 button stores the
            // inverse of its selection and the FIX/OTHER button stores it directly.
            if(type == SCRadioButtons.VINACC_FIX)
            {
                scen.setUseFixVinaccuracy(selected);
            }
            else
            if(type == SCRadioButtons.VINACC_SUBSET041)
            {
                scen.setUseFixVinaccuracy(!selected);
            }
            else
            if(type == SCRadioButtons.DINACC_OTHER)
            {
                scen.setUseOtherDinaccuracy(selected);
            }
            else
            if(type == SCRadioButtons.DINACC_SUBSET041)
            {
                scen.setUseOtherDinaccuracy(!selected);
            }
            else
            if(type == SCRadioButtons.VINACC2_FIX)
            {
                scen.setUseFixVinaccuracy2(selected);
            }
            else
            if(type == SCRadioButtons.VINACC2_SUBSET041)
            {
                scen.setUseFixVinaccuracy2(!selected);
            }
            else
            if(type == SCRadioButtons.DINACC2_OTHER)
            {
                scen.setUseOtherDinaccuracy2(selected);
            }
            else
            if(type == SCRadioButtons.DINACC2_SUBSET041)
            {
                scen.setUseOtherDinaccuracy2(!selected);
            }
        }
        // Unlike the string and combo box callbacks, this one does not call markChanged().
        updateGraphicsPanel();
        updatePropertiesPanel();
        updateEnables();
    }

    public void scCheckBoxValueChanged(SCCheckBoxes type, Boolean selected) {
        if(updating)
            return;

        Scenarios scen = ((Scenarios)member);

        if(type == SCCheckBoxes.USEB)
        {
            scen.setUseB(selected);
        }

        updateGraphicsPanel();
        updatePropertiesPanel();
        updateEnables();
    }

    public int getNResultColumns() {
        return resultColumnNames.length;
    }

    public String getResultColumnHeader(int column) {
        // Out-of-range columns, including negative ones, return an empty header instead of
        // throwing.
        if(column >= 0 & column < resultColumnNames.length)
            return resultColumnNames[column];
        return "";
    }

    /**
     * Assembles a Limits table out of a LocationsBySpeed instance
     * @param speed data source
     * @param reference reference location for display [m]
     * @param negatited if true the shown values will be subtracted from the reference location
     * @return limits table
     */
    private static double[][] buildLimitsTable(LocationsBySpeed speed, double reference, boolean negatited) {
        // Each row holds the 15 values named in resultColumnNames, in the same order, so the
        // header lookup and the table columns stay aligned; adding a column means changing the
        // array, the width 15 here and the width in buildDifferenceTable together.
        double rows[][] = new double[speed.v_est.length][15];
        double factor = 1;
        if(negatited)
            factor = -1;
        for(int i = 0; i < speed.v_est.length; i++) {
            // Speeds are kept in m/s and shown in km/h, so 25 m/s becomes 90 km/h; d_bec is a
            // distance and is left unscaled.
            rows[i][0] = speed.v_est[i] * 3.6; //km/h, out
            rows[i][1] = speed.v_ura[i] * 3.6; //km/h, out
            rows[i][2] = speed.v_bec[i] * 3.6; //km/h, out
            rows[i][3] = speed.d_bec[i]; //m, out
            // Location columns are shifted by the reference and optionally mirrored: with
            // reference 1000 m and negatited set, a location of 950 m is shown as -(950 - 1000) =
            // 50, its distance before the reference.
            rows[i][4] = factor*(speed.ebdLocationVbec[i] - reference);
            rows[i][5] = factor*(speed.ebiLocationSFE[i] - reference);
            rows[i][6] = factor*(speed.sbi2LocationSFE[i] - reference);
            rows[i][7] = factor*(speed.sbd1Location[i] - reference);
            rows[i][8] = factor*(speed.sbi1Location[i] - reference);
            rows[i][9] = factor*(speed.sbiLocationSFE[i] - reference);
            rows[i][10] = factor*(speed.warnLocation[i] - reference);
            rows[i][11] = factor*(speed.permLocation[i] - reference);
            rows[i][12] = factor*(speed.indLocation[i] - reference);
            rows[i][13] = factor*(speed.guiLocation[i] - reference);
            rows[i][14] = factor*(speed.guiLocationSFE[i] - reference);
        }
        return rows;
    }

    /**
     * Builds a difference table of two limits tables by subtracting the first from the second (second - first)
     * @param speedRef a limits table
     * @param speedComp a limits table
     * @return difference table
     */
    private static double[][] buildDifferenceTable(double[][] speedRef, double[][] speedComp) {
        // Only rows present in both tables are compared, so a longer table is cut to the shorter
        // one's length and its extra rows are dropped.
        int rowsMax = Math.min(speedRef.length, speedComp.length);
        double rows[][] = new double[rowsMax][15];
        for(int i = 0; i < rowsMax; i++) {
            // The speed column is the row key and is copied from the reference table rather than
            // differenced; the other columns are second minus reference.
            rows[i][0] = speedRef[i][0]; //km/h, out
            rows[i][1] = speedComp[i][1] - speedRef[i][1]; //km/h, out
            rows[i][2] = speedComp[i][2] - speedRef[i][2]; //km/h, out
            rows[i][3] = speedComp[i][3] - speedRef[i][3]; //m, out
            rows[i][4] = speedComp[i][4] - speedRef[i][4];
            rows[i][5] = speedComp[i][5] - speedRef[i][5];
            rows[i][6] = speedComp[i][6] - speedRef[i][6];
            rows[i][7] = speedComp[i][7] - speedRef[i][7];
            rows[i][8] = speedComp[i][8] - speedRef[i][8];
            rows[i][9] = speedComp[i][9] - speedRef[i][9];
            rows[i][10] = speedComp[i][10] - speedRef[i][10];
            rows[i][11] = speedComp[i][11] - speedRef[i][11];
            rows[i][12] = speedComp[i][12] - speedRef[i][12];
            rows[i][13] = speedComp[i][13] - speedRef[i][13];
            rows[i][14] = speedComp[i][14] - speedRef[i][14];
        }
        return rows;
    }

    /**
     * Assembles a Release Speed table out of a ArrayList of ReleaseSpeedDataset instances
     * @param releaseSpeeds data source
     * @param reference reference location for display [m]
     * @param negatited if true the shown locations will be subtracted from the reference location
     * @return af 3 x m table containing the release speeds
     */
    private static double[][] buildReleaseSpeedTable(ArrayList releaseSpeeds, double reference, boolean negatited) {
        if(releaseSpeeds == null)
            return null;
        // The table is transposed relative to the limits table: three rows (calculation location,
        // release speed, start location) with one column per dataset, so an empty list yields
        // three rows of length zero.
        double rows[][] = new double[3][releaseSpeeds.size()];
        int i = 0;
        double factor = 1;
        if(negatited)
            factor = -1;
        for(ReleaseSpeedDataset speed : (ArrayList<ReleaseSpeedDataset>)releaseSpeeds) {
            rows[0][i] = factor*(speed.calcLocation - reference); //m
            rows[1][i] = speed.releaseSpeed * 3.6; //km/h
            rows[2][i] = factor*(speed.startLocation - reference); //m
            i++;
        }
        return rows;
    }

    /**
     * Calulates the difference between two sets of release speed datasets
     * @param relSpeeds1 data source
     * @param relSpeeds2 data source
     * @return difference
     */
    private static double[][] buildReleaseSpeedDifference(double[][] relSpeeds1, double[][] relSpeeds2) {
        // A missing table on either side gives no difference table at all, which the panel
        // receives as null.
        if(relSpeeds1 == null)
            return null;
        if(relSpeeds2 == null)
            return null;
        // Column count is read from row 0 of each table, which buildReleaseSpeedTable always
        // creates, and the shorter set limits the comparison.
        int cols = Math.min(relSpeeds1[0].length, relSpeeds2[0].length);
        double rows[][] = new double[3][cols];
        for(int i = 0; i < cols; i++) {
            rows[0][i] = relSpeeds2[0][i] - relSpeeds1[0][i]; //m
            rows[1][i] = relSpeeds2[1][i] - relSpeeds1[1][i]; //km/h
            rows[2][i] = relSpeeds2[2][i] - relSpeeds1[2][i]; //m
        }
        return rows;
    }

    //--- private helper functions -------------------------------------------

    /**
     * Used after changed the reference location displayedm. Recalculates all data values.
     */
    private void refreshUndoRedoTooltips() {
        // In spite of its name, this method rebuilds the results and release speed tables from the
        // stored limits for the current reference location and result selection.
        Scenarios scenario = getScenario();

        // Without calculated limits both tables are cleared, so changing a radio button before
        // calc() shows empty tables.
        if(limits == null)
        {
            panel.updateResultsTable(null);
            panel.updateReleaseSpeedsTable(null);
            return;
        }

        double refLocation = 0;
        boolean invert = false;
        switch(referenceLocation) {
            // Track locations are shown as they are; for EoA_LoA and SvL the reference comes from
            // the track profile and values are inverted so they read as distances before that
            // point.
            case TrackLocation: refLocation = 0; invert = false; break;
            case EoA_LoA: refLocation = scenario.getTrackProfile().getEoALoALoc(); invert = true; break;
            case SvL: refLocation = scenario.getTrackProfile().getSvL(); invert = true; break;
        }

        double[][] res1 = null;
        double[][] rel1 = null;
        // Without results of scenario B only scenario A can be shown, as the panel shows it.
        switch(secondLimits == null ? ResultSelections.ReferenceScenario : resultSelection) {
            case ReferenceScenario:
                res1 = buildLimitsTable(limits, refLocation, invert);
                rel1 = buildReleaseSpeedTable(limits.releaseSpeeds, refLocation, invert);
                break;
            case SecondScenario:
                res1 = buildLimitsTable(secondLimits, refLocation, invert);
                rel1 = buildReleaseSpeedTable(secondLimits.releaseSpeeds, refLocation, invert);
                break;
            case SecondMinusReference:
                // Both scenarios are tabulated with the same reference and inversion before
                // subtracting, so the difference is independent of which reference is chosen.
                double[][] l1 = buildLimitsTable(limits, refLocation, invert);
                double[][] l2 = buildLimitsTable(secondLimits, refLocation, invert);
                res1 = buildDifferenceTable(l1, l2);

                double[][] r1 = buildReleaseSpeedTable(limits.releaseSpeeds, refLocation, invert);
                double[][] r2 = buildReleaseSpeedTable(secondLimits.releaseSpeeds, refLocation, invert);
                rel1 = buildReleaseSpeedDifference(r1,r2);
                break;
        }


        panel.updateResultsTable(res1);
        panel.updateReleaseSpeedsTable(rel1);
    }

    /**
     * enables/disables the menu items based on the state of the project member
     */
    @Override
    void updateEnables() {
        Presenter.mainWindow.updateFileMenu(true,true,true,true,true,true,true,true,true,true, true);
        Presenter.mainWindow.updateCalcMenuScenario(true,true);
        // Export is enabled only while calculated limits exist.
        Presenter.mainWindow.updateExportMenuScenario(limits != null);
    }

    @Override
    void updatePropertiesPanel() {
        // The updating flag guards against re-entry while the properties panel is refilled and
        // makes the change callbacks ignore events raised by that refill.
        if(updating)
            return;
        updating = true;
        propertiesPanel.updateDisplayedProperties(this);

        //set MainWindow.leftComponent to objects Sccenario properties
        Presenter.mainWindow.setLeftComponents(Presenter.membersTreePanel, propertiesPanel);

        updating = false;
    }

    @Override
    void updateGraphicsPanel() {
        panel.update();
        //refresh all drawings
        scrollPane.repaintPanel();

    }

    /**
     * Enum for selecting the location reference for displaying the results of a
     * limits calculation.
     */
    public enum ResultReferenceLocations {
        TrackLocation,
        EoA_LoA,
        SvL
    }

    /**
     * Enum for selecting the presentation mode for the calculated limit data
     */
    public enum ResultSelections {
        ReferenceScenario,
        SecondScenario,
        SecondMinusReference
    }

    /**
     * enum needed to identify a check box in a Scenario screen
     */
    public enum SCCheckBoxes {
        USEB(0);

        /**
         * The index argument is accepted but not stored.
         */
        SCCheckBoxes(int index) {
        }
    }

    /**
     * enum needed to identify a combo box in a Scenario screen
     */
    public enum SCComboBoxes {
        TM, TM2, NSBM, NSBM2, TP, TP2, NV, NV2
    }

    /**
     * enum needed to identify a radio button in a specific Scenario screen
     */
    public enum SCRadioButtons {
        VINACC_SUBSET041, VINACC_FIX, DINACC_SUBSET041, DINACC_OTHER,
        VINACC2_SUBSET041, VINACC2_FIX, DINACC2_SUBSET041, DINACC2_OTHER,
        REF_TRACK, REF_EOA, REF_SVL,
        REFSCEN, COMPSCEN, SECONDMINUSREFSCEN
    }

    /**
     * enum needed to identify a string field in a Scenario screen
     */
    public enum SCStringValues {
        BMI, BMI2, A_MEAS, A_MEAS2, P_BP_MEAS, P_BP_MEAS2,
        V_INACC, V_INACC2, DABS_INACC, DREL_INACC, DABS2_INACC, DREL2_INACC,
        V_MIN, V_MAX, DELTA_V
    }

}
