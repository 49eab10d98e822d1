/*
 * Builds a serializable snapshot of a Firebase data message. It copies the text fields, reads
 * actions from a JSON "actions" array and then from numbered action1–action3 key pairs, and
 * gathers every "custom_"-prefixed entry as a custom field. All of this happens once, in the
 * constructor. isClangNotification is a separate check on the "type" key that callers can run
 * before constructing.
 */
package nl.melvoria.clangnotifications.data.model

import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import java.io.Serializable
import org.json.JSONArray

class ClangNotification(remoteMessage: RemoteMessage): Serializable {

    data class ClangAction(val id: String, val title: String): Serializable
    data class ClangCustomField(val name: String, val content: String): Serializable
    companion object : Serializable {

        /**
         * Returns true only when the "type" data value equals "clang"; a missing key gives false.
         */
        fun isClangNotification(remoteMessage: RemoteMessage): Boolean {
            if (remoteMessage.data["type"] == "clang"){
                return true
            }
            return false
        }
    }

    /**
     * Each of these is null when its key is absent from the message data.
     */
    val title: String?
    val message: String?
    val id: String?
    val type: String?
    val category: String?
    val actions = ArrayList<ClangAction>()
    val customFields = ArrayList<ClangCustomField>()

    init {
        title = remoteMessage.data["notificationTitle"]
        message = remoteMessage.data["notificationBody"]
        id = remoteMessage.data["notificationId"]
        type = remoteMessage.data["type"]
        category = remoteMessage.data["category"]
        // Malformed JSON, or an entry lacking "id" or "title", stops parsing at that entry.
        // Actions added before it stay, and the numbered actions below are still read.
        if (remoteMessage.data.containsKey("actions")){
            try {
                val actionsJson = remoteMessage.data["actions"]
                val jsonArray = JSONArray(actionsJson)
                for (i in 0 until jsonArray.length()) {
                    val idValue = jsonArray.getJSONObject(i).getString("id")
                    val titleValue = jsonArray.getJSONObject(i).getString("title")
                    actions.add(ClangAction(idValue, titleValue))
                }
            }catch (e: Exception){
                Log.e(this::class.java.simpleName, "Failed to parse Clang actions from remote message", e)
            }
        }

        // Example: key "custom_color" with value "red" becomes a field named "color" with content
        // "red".
        for (entry in remoteMessage.data) {
            if (entry.key.startsWith("custom_")) {
                customFields.add(ClangCustomField(entry.key.removePrefix("custom_"), entry.value))
            }
        }
        // Numbered actions are appended after any JSON ones, so the order is the JSON array, then
        // 1, 2, 3. A pair is skipped unless both its id and title are present.
        if (remoteMessage.data.containsKey("action1Id") && remoteMessage.data.containsKey("action1Title")){
            val action1Id = remoteMessage.data["action1Id"]
            val action1Title = remoteMessage.data["action1Title"]
            if (action1Id != null && action1Title != null){
                actions.add(ClangAction(action1Id, action1Title))
            }
        }
        if (remoteMessage.data.containsKey("action2Id") && remoteMessage.data.containsKey("action2Title")){
            val action2Id = remoteMessage.data["action2Id"]
            val action2Title = remoteMessage.data["action2Title"]
            if (action2Id != null && action2Title != null){
                actions.add(ClangAction(action2Id, action2Title))
            }
        }
        if (remoteMessage.data.containsKey("action3Id") && remoteMessage.data.containsKey("action3Title")){
            val action3Id = remoteMessage.data["action3Id"]
            val action3Title = remoteMessage.data["action3Title"]
            if (action3Id != null && action3Title != null){
                actions.add(ClangAction(action3Id, action3Title))
            }
        }
    }

}
