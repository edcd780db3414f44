package widgets

/** The app's common text composables (CommonComposables) under the names the binding and settings screens use. */
typealias CommonTexts = app.ui.common.CommonComposables

/** The app's common text composables (CommonComposables) under the name the unbind page's device card uses (its title: Label). */
typealias AppTexts = app.ui.common.CommonComposables
