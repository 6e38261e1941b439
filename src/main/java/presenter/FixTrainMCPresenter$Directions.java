package presenter;

/**
 * Directions in which a selected component can be moved.
 */
public enum FixTrainMCPresenter$Directions
{
  LEFT,
  RIGHT,
  UP,
  DOWN,
}
