/*
 * Reads lines and matches byte prefixes directly against a Buffer's chain of segments.
 * readUtf8Line consumes one line given the index of its '\n', and drops a preceding '\r' as well.
 * select walks the flat int trie held in an Options over the buffer's circular segment list
 * without consuming any bytes. It returns the index of the longest matching option, -1 when none
 * matches, or -2 when the data ends mid-match and truncation was requested.
 */
package app.buffer

import okio.Buffer
import okio.Options
import okio.Segment

@JvmField
internal val hexDigits = "0123456789abcdef".toByteArray()

/**
 * newline must be the index of the '\n' byte; for "ab\r\n" it is 3, so two bytes are read as "ab"
 * and two more are skipped.
 */
internal fun Buffer.readUtf8Line(newline: Long): String {
    return if (newline > 0 && this.getByte(newline - 1) == '\r'.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readUtf8(newline - 1)
        skip(2)
        result
    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = readUtf8(newline)
        skip(1)
        result
    }
}

internal fun Buffer.select(options: Options, selectTruncated: Boolean): Int {
    // An empty buffer can only be a truncated prefix of an option, so it yields -2 when truncation
    // is requested.
    val head = this.head ?: return if (selectTruncated) -2 else -1 // Empty buffer.
    var currentSegment: Segment? = head
    var buffer = head.data
    var pos = head.pos
    var limit = head.limit
    var result = -1
    var currentNode = 0

    outer@ while (true) {
        val trie = options.trie
        // Each node starts with its op: a negative value is a scan of that many bytes, a positive
        // value is a select among that many choices.
        val scanOrSelect = trie[currentNode++]
        val valueIfMatch = trie[currentNode++]
        if (valueIfMatch != -1) result = valueIfMatch
        // Input ran out exactly at a node boundary, so the best value recorded so far is the
        // answer.
        if (currentSegment == null) break
        var nextStep: Int
        if (scanOrSelect < 0) {
            // Scan: every byte of the run has to match in order.
            val scanLimit = currentNode + scanOrSelect * -1
            while (true) {
                val byte = buffer[pos++].toInt() and 0xff
                if (byte != trie[currentNode++]) return result
                val scanComplete = currentNode == scanLimit
                if (pos == limit) {
                    currentSegment = currentSegment!!.next!!
                    pos = currentSegment.pos
                    limit = currentSegment.limit
                    buffer = currentSegment.data
                    // Segments form a ring, so arriving back at head means the input is exhausted.
                    if (currentSegment === head) {
                        if (!scanComplete) {
                            break@outer
                        }
                        currentSegment = null
                    }
                }
                if (scanComplete) {
                    nextStep = trie[currentNode]
                    break
                }
            }
        } else {
            // Select: pick the one choice whose byte matches the next input byte.
            val byte = buffer[pos++].toInt() and 0xff
            val selectLimit = currentNode + scanOrSelect
            while (true) {
                if (currentNode == selectLimit) return result
                if (byte == trie[currentNode]) {
                    nextStep = trie[currentNode + scanOrSelect]
                    break
                }
                currentNode++
            }
            if (pos == limit) {
                currentSegment = currentSegment.next!!
                pos = currentSegment.pos
                limit = currentSegment.limit
                buffer = currentSegment.data
                if (currentSegment === head) {
                    currentSegment = null
                }
            }
        }
        // Non-negative steps are option indexes; negative ones are the negated offset of the next
        // node.
        if (nextStep >= 0) return nextStep
        currentNode = -nextStep
    }

    // Ran out of data before a complete match.
    if (selectTruncated) return -2
    return result
}
