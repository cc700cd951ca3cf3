package dev.kit.appshell.actions;

/**
 * Placeholder for the toolkit's group of actions (the grid holds one for its popup menu).
 */
public class ActionGroup {
}
