package view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * A panel with areas for writing text messages to
 */
@SuppressWarnings("serial")
public class TextOutput extends JPanel {

  /**
   * Categories of text messages, used for color coded information
   * <ul>
   * <li> Hint (blue) </li>
   * <li> Warning (red) </li>
   * <li> Error (red) </li>
   * <li> Info (black)  </li>
   * </ul>
   */
  public enum TextCategories {

    Hint,
    Warning,
    Error,
    Info;

  }

  // The objects where the text is drawn to

  private static final JTextPane outputPane;
  static {
    // One pane and document shared by every TextOutput instance; all message methods are static
    // and act on this single pane.
    outputPane = new JTextPane();
  }
  private static final StyledDocument document;
  
  private static final Style defaultStyle;
  private static final Style errorStyle;
  private static final Style warningStyle;
  private static final Style hintStyle;
  private static final Style infoStyle;
  
  static {
    document = outputPane.getStyledDocument();
    defaultStyle = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        
    
    // Error and warning share red, so only the stored category tells them apart.
    errorStyle = document.addStyle("Error", defaultStyle);
    StyleConstants.setForeground(errorStyle, Color.red);
    
    warningStyle = document.addStyle("Warning", defaultStyle);
    StyleConstants.setForeground(warningStyle, Color.red);
        
    hintStyle = document.addStyle("Hint", defaultStyle);
    StyleConstants.setForeground(hintStyle, Color.blue);
    
    infoStyle = document.addStyle("Info", defaultStyle);
    StyleConstants.setForeground(infoStyle, Color.black);    
  }
  
  static int errorCount = 0;
  static int warningCount = 0;
  static int hintCount = 0;
  private static int infoCount = 0;

  /**
   * Parallel lists: the message and its category sit at the same index, so both must be added and
   * cleared together.
   */
  private static final ArrayList messages = new ArrayList();
  private static final ArrayList messageCategories = new ArrayList();

  // Constructor
  /**
   * Create a text output window with one pane
   */
  public TextOutput() {
    super();

    initComponents();
    this.outputPane.setName("outputTextPane");
    this.outputPane.setFocusable(false);

    this.setLayout(new GridLayout(1, 0));
    this.add(outputPane);

  }

  /**
   * Get the dimension
   * @return  The preferred size
   */
  @Override
  public Dimension getPreferredSize() {
    return new Dimension(outputPane.getPreferredSize());
  }

  /**
   * Draw the GUI
   */
  private void initComponents() {
    this.setEnabled(false);

    this.setMinimumSize(new java.awt.Dimension(100, 25));
    this.setName("Form");

    this.setPreferredSize(new java.awt.Dimension(100, 25));
    this.setFocusable(false);

  }

  /**
   * Remove all text from the output window
   */
  public static void clearScreen() {
    // Resets messages, pane text and all counters at once so the counts keep matching what is
    // shown.
    messages.clear();
    messageCategories.clear();
    outputPane.setText("");
    errorCount = 0;
    warningCount = 0;
    hintCount = 0;
    infoCount = 0;
  }

  /**
   * Add a new text to the window
   * @param newText a new text to add
   * @param category its category (controls the style it is shown in)
   */
  public static void addText(final String newText, TextCategories category) {
    // Null and empty text are dropped without counting or storing.
    if (newText == null) {
      return;
    }
    if (newText.isEmpty()) {
      return;
    }
    
    Style s = null;

    // A category outside these cases leaves the style null; the counter is bumped before the
    // insert, so it can exceed the stored messages if the insert fails.
    switch (category) {
      case Error:
        s = errorStyle;
        errorCount++;
        break;
      case Warning:
        s = warningStyle;
        warningCount++;
        break;
      case Info:
        s = infoStyle;
        infoCount++;
        break;
      case Hint:
        s = hintStyle;
        hintCount++;
        break;
    }
    
    try {
    	// Each message is written as its own line, then recorded in the lists only if both inserts
    	// succeed.
    	document.insertString(document.getLength(), newText, s);
    	document.insertString(document.getLength(), "\n", s);
            messages.add(newText);
            messageCategories.add(category);
    } catch (BadLocationException e) {
    	
    }
    
    // Scrolls to the end so the newest message is visible.
    outputPane.setCaretPosition(document.getLength());
  }

  /**
   * Add a new string that is different from any previous one
   * @param newText The new string
   * @param category its category
   */
  public static void addTextIfNew(final String newText, final TextCategories category) {

    // Compares text only, so the same text in another category is also skipped.
    for (Object s : messages) {
    	if (((String) s).equals(newText) ) {
    		return;
    	}
    }
    
    addText(newText, category);

  }

  /**
   * Get a message that has been written
   * @param index position of the message
   * @return the message, or null if the index is out of range
   */
  public static String getString(int index) {

    // Out of range yields null rather than an exception.
    if ((index < 0) || (index >= messages.size())) {
      return null;
    }

    return (String) messages.get(index);

  }
  
  /**
   * Get the category of a message that has been written
   * @param index position of the message
   * @return the category, or null if the index is out of range
   */
  public static TextCategories getTextCat(int index) {

    if ((index < 0) || (index >= messageCategories.size())) {
      return null;
    }

    return (TextCategories) messageCategories.get(index);

  }
  
  /**
   * Check for error messages
   * @return true if any message is an error
   */
  public static boolean containsErrorMessage() {
      
      for ( Object t : messageCategories) {
          if ( (TextCategories) t == TextCategories.Error) {
              return true;
          }
      }
      
      return false;
      
  }
  
  /**
   * Check for warning messages
   * @return true if any message is a warning
   */
  public static boolean containsWarningMessage() {
      
      for ( Object t : messageCategories) {
          if ( (TextCategories) t == TextCategories.Warning) {
              return true;
          }
      }
      
      return false;
      
  }

}
