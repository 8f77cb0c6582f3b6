/*
 * Serializable event record whose id, type, category, item list, property, trait and context maps
 * and message are exposed as read-only, nullable properties.
 */
package unnamed

import java.io.Serializable
import java.util.Date

class EventPayload(
    userId: String?,
    val id: String?,
    anonymousId: String?,
    messageId: String?,
    val type: String?,
    sent: Boolean?,
    val category: String?,
    timestamp: Date?,
    val items: List<*>?,
    val properties: Map<String, Any?>?,
    val traits: Map<String, Any?>?,
    val context: Map<String, Any?>?,
    val message: String?
) : Serializable
