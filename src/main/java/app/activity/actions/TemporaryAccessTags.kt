package app.activity.actions

/**
 * The type of TemporaryAccessActivity's companion, as the composable lambdas of this package read it
 * (`TemporaryAccessActivity.Companion`) before they call back into the activity.
 */
interface TemporaryAccessTags
