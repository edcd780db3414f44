package screens

/**
 * Composable slot contents of the personal-info screen (a button's row content): the first commit's
 * ComposeLambdaBody, whose kind 4 is the label of the dialog's dismiss button.
 */
typealias ScreenContent = app.melnelin.ComposeLambdaBody
