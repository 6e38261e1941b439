package model.FixTrainMC;

/**
 * An ACTOR has forces and brake flags; a CONTROL has only counts, failure data and random
 * variables.
 */
public enum BrakeComponentModel$ComponentTypes {
    ACTOR, CONTROL;
}
