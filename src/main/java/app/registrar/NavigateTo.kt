package app.registrar

import androidx.navigation.NavController
import navigation.NavAction

/** Navigates along [action] with its arguments. */
fun NavController.navigateTo(action: NavAction) = navigate(action.getActionId(), action.getArguments())
