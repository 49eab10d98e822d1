package nl.melvoria.clangnotifications.data.model

/**
 * The action the user took on a notification, for the account with this user id.
 */
data class ClangNotificationAction (val userId: String, val actionId: String, val notificationId: String)
