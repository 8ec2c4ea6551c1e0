/*
 * Reads one line from a buffered source when the caller already knows where its newline byte is,
 * and matches the bytes at the front of a segmented buffer against a prefix trie of byte-string
 * options. select walks the circular chain of segments that starts at source.head. It reads
 * Options.trie as a series of nodes, each a header of two ints followed by either a scan run or a
 * select table, and returns the index of the longest matching option or a negative code. select
 * only reads, while readUtf8Line consumes the line and its terminator.
 */
package app.buffer

import java.io.EOFException

import si.BufferedSource
import si.Options
import si.Segment

object BufferUtil {
    @JvmField
    val HEX_DIGITS = "0123456789abcdef".toByteArray()

    @Throws(EOFException::class)
    fun readUtf8Line(source: BufferedSource, newline: Long): String {
        // newline is the offset of the '\n' byte. The newline > 0 test keeps getByte from reading
        // offset -1. For "ab\r\n", newline is 3, byte 2 is '\r', so "ab" is read and both
        // terminator bytes are skipped. For "ab\n", "ab" is read and only the '\n' is skipped.
        return when {
            newline > 0L && source.getByte(newline - 1L) == '\r'.code.toByte() -> {
                source.readUtf8(newline - 1L).apply {
                    source.skip(2L)
                }
            }
            else -> {
                source.readUtf8(newline).apply {
                    source.skip(1L)
                }
            }
        }
    }

    /**
     * Returns an option index on a match, -1 when nothing matches, and -2 when selectTruncated is
     * set and the data ran out before the trie could decide. An empty source (null head) returns
     * one of those two codes straight away.
     */
    fun select(source: BufferedSource, options: Options, selectTruncated: Boolean): Int {
        val head = source.head
            ?: return if (selectTruncated) -2 else -1

        var segment: Segment? = head
        var pos = head.pos
        var limit = head.limit
        var data = head.data

        // Holds the longest option matched completely so far, so a failure further down the trie
        // still reports the shorter match.
        var prefixIndex = -1
        var trieIndex = 0
        val trie = options.trie

        loop@ while (true) {
            // The first header int is negative for a scan node whose run length is its absolute
            // value, and non-negative for a select node with that many choices. The second int is
            // the option that ends here, or -1.
            val scanOrSelect = trie[trieIndex++]
            val possiblePrefixIndex = trie[trieIndex++]
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex
            }

            // This is checked after the prefix is recorded, so an option that ends exactly at the
            // end of the data still counts before the loop stops.
            if (segment == null) {
                break@loop
            }

            val nextStep: Int

            if (scanOrSelect < 0) {
                // Scan node: every byte of the run must match in order.
                val trieLimit = trieIndex + -scanOrSelect
                while (true) {
                    // The mask turns the signed byte into 0..255 so it compares equal to the
                    // unsigned values stored in the trie.
                    val byte = data[pos++].toInt() and 0xff
                    if (byte != trie[trieIndex++]) {
                        return prefixIndex
                    }
                    val scanComplete = trieIndex == trieLimit

                    // Segments form a ring, so arriving back at head means every byte has been
                    // read. If the run is unfinished, the input was cut short mid-run and the loop
                    // exits as truncated. Otherwise segment becomes null, so the next node's
                    // prefix is still recorded before the loop breaks.
                    if (pos == limit) {
                        segment = segment!!.next!!
                        pos = segment.pos
                        limit = segment.limit
                        data = segment.data
                        if (segment === head) {
                            if (!scanComplete) {
                                break@loop
                            }
                            segment = null
                        }
                    }

                    if (scanComplete) {
                        // The int right after a completed run is the step to take next.
                        nextStep = trie[trieIndex]
                        break
                    }
                }
            } else {
                // Select node: look the next byte up among the choices.
                val selectChoiceCount = scanOrSelect
                val byte = data[pos++].toInt() and 0xff
                val selectLimit = trieIndex + selectChoiceCount
                while (true) {
                    if (trieIndex == selectLimit) {
                        return prefixIndex
                    }
                    if (byte == trie[trieIndex]) {
                        // The step table follows the choice bytes, so choice i's step sits
                        // choiceCount entries later. With two choices 'a' and 'b' at trie[10..11],
                        // the step for 'b' is at trie[13].
                        nextStep = trie[trieIndex + selectChoiceCount]
                        break
                    }
                    trieIndex++
                }

                if (pos == limit) {
                    segment = segment!!.next!!
                    pos = segment.pos
                    limit = segment.limit
                    data = segment.data
                    if (segment === head) {
                        segment = null
                    }
                }
            }

            // A non-negative step is the final option index. A negative step is the negated trie
            // offset of the next node.
            if (nextStep >= 0) {
                return nextStep
            }
            trieIndex = -nextStep
        }

        // -2 tells the caller that more data could still change the answer. Without the flag, the
        // best prefix found so far is returned.
        if (selectTruncated) {
            return -2
        }

        return prefixIndex
    }
}
