/*
 * Handles close and error envelopes for one channel: kind 0 builds an onClose message, and any
 * other kind builds an onError message paired with a new RuntimeException.
 */
package app.sync

import iq.j_2

class ChannelLogger(
    private val channelName: String,
    private val kind: Int
) : (j_2) -> Unit {

    override fun invoke(envelope: j_2) {
        when (kind) {
            0 -> {
                mq.b_2.a.e("Channel $channelName onClose: ${o6.a_2.X(envelope)}")
            }

            else -> {
                val error = RuntimeException("Channel error")
                mq.b_2.a.d(error, "Channel $channelName onError: ${o6.a_2.X(envelope)}")
            }
        }
    }
}
