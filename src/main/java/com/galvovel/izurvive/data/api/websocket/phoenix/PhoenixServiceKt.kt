package com.galvovel.izurvive.data.api.websocket.phoenix

import org.phoenixframework.Message

/**
 * One line for the log: topic, event, status and payload of a message.
 */
fun describeMessage(message: Message): String =
    "topic=${message.topic} event=${message.event} status=${message.status} payload=${message.payload}"
