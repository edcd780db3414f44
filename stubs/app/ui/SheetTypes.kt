// Stand-in for androidx.compose.material3 bottom-sheet types under their R8-renamed names.
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.ui

