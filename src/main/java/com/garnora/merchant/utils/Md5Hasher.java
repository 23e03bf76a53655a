/*
 * Computes an MD5 digest, not of the input string itself but of the uppercase hex SHA-256 text
 * that Sha256Hasher produces for it, and returns the result as 32 uppercase hex characters. hash()
 * drives the sequence: reset() loads the starting state, update() feeds bytes in 64-byte blocks
 * through processBlock(), and finish() pads the data, appends the bit length and writes the state
 * out as digest bytes. The state, count, buffer and digest arrays are shared per instance and
 * rewritten on every hash() call, so one instance must not hash from two threads at once.
 */
package com.garnora.merchant.utils;

public class Md5Hasher {
    /**
     * Padding source for finish(): only the first padLen bytes are fed, so at most 64 are ever
     * read.
     */
    static final byte[] PADDING = { -128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Four chaining words; arithmetic runs in long, but encodeLongs only ever writes out the low
     * 32 bits of each.
     */
    private long[] state = new long[4];
    /**
     * Message length in bits; count[0] holds the low part and count[1] receives carries and the
     * high bits of each length.
     */
    private long[] count = new long[2];
    /**
     * Bytes of an incomplete block kept between update() calls; how full it is comes from count,
     * not from a separate index.
     */
    private byte[] buffer = new byte[64]; 
    private byte[] digest = new byte[16];

    /**
     * Holds the result of the most recent hash() call.
     */
    public String hexDigest;

    public Md5Hasher() {
        reset();
    }

    /**
     * Widens a byte without sign extension, e.g. -1 becomes 255, so OR-ing bytes into words in
     * decodeBytes does not smear sign bits.
     */
    public static long toUnsignedLong(byte b) {
        return (b < 0) ? b & 0xFF : b;
    }

    private long funcF(long a, long b, long c) {
        return ((a) & (b)) | ((~a) & (c));
    }

    /**
     * One round-one step: adds the mixing function, the message word, the constant and a, rotates
     * left by s, then adds b.
     */
    private long stepF(long a, long b, long c, long d, long x, long s, long ac) {
        long value = funcF(b, c, d) + x + ac + a;
        // The rotation works on the low 32 bits cast to int, so bits above 32 in value are dropped
        // before rotating.
        return ((((int)value) >>> (int)(32 - s)) | ((int)value << (int)s)) + b;
    }

    /**
     * Clears the length and loads the standard MD5 starting words; the buffer is not cleared
     * because count starting at zero marks it as empty.
     */
    private void reset() {
        count[0] = 0L;
        count[1] = 0L;

        state[0] = 0x67452301L;
        state[1] = 0xefcdab89L;
        state[2] = 0x98badcfeL;
        state[3] = 0x10325476L;
    }


    /**
     * Mixes one 64-byte block into state: 64 steps in four rounds of 16 (F, G, H, I), each round
     * reading the 16 words in its own order.
     */
    private void processBlock(byte[] buffer_block) {
        long a = state[0];
        long b = state[1];
        long c = state[2];
        long d = state[3];
        long[] x = new long[16];

        decodeBytes(x, buffer_block, 64);
        a = stepF(a, b, c, d, x[0], 7, 0xd76aa478L); // 1 
        d = stepF(d, a, b, c, x[1], 12, 0xe8c7b756L); // 2 
        c = stepF(c, d, a, b, x[2], 17, 0x242070dbL); // 3 
        b = stepF(b, c, d, a, x[3], 22, 0xc1bdceeeL); // 4 
        a = stepF(a, b, c, d, x[4], 7, 0xf57c0fafL); // 5 
        d = stepF(d, a, b, c, x[5], 12, 0x4787c62aL); // 6 
        c = stepF(c, d, a, b, x[6], 17, 0xa8304613L); // 7 
        b = stepF(b, c, d, a, x[7], 22, 0xfd469501L); // 8 
        a = stepF(a, b, c, d, x[8], 7, 0x698098d8L); // 9 
        d = stepF(d, a, b, c, x[9], 12, 0x8b44f7afL); // 10 
        c = stepF(c, d, a, b, x[10], 17, 0xffff5bb1L); // 11 
        b = stepF(b, c, d, a, x[11], 22, 0x895cd7beL); // 12 
        a = stepF(a, b, c, d, x[12], 7, 0x6b901122L); // 13 
        d = stepF(d, a, b, c, x[13], 12, 0xfd987193L); // 14 
        c = stepF(c, d, a, b, x[14], 17, 0xa679438eL); // 15 
        b = stepF(b, c, d, a, x[15], 22, 0x49b40821L); // 16
        a = stepG(a, b, c, d, x[1], 5, 0xf61e2562L); // 17 
        d = stepG(d, a, b, c, x[6], 9, 0xc040b340L); // 18 
        c = stepG(c, d, a, b, x[11], 14, 0x265e5a51L); // 19 
        b = stepG(b, c, d, a, x[0], 20, 0xe9b6c7aaL); // 20 
        a = stepG(a, b, c, d, x[5], 5, 0xd62f105dL); // 21 
        d = stepG(d, a, b, c, x[10], 9, 0x02441453L); // 22 
        c = stepG(c, d, a, b, x[15], 14, 0xd8a1e681L); // 23 
        b = stepG(b, c, d, a, x[4], 20, 0xe7d3fbc8L); // 24 
        a = stepG(a, b, c, d, x[9], 5, 0x21e1cde6L); // 25 
        d = stepG(d, a, b, c, x[14], 9, 0xc33707d6L); // 26 
        c = stepG(c, d, a, b, x[3], 14, 0xf4d50d87L); // 27 
        b = stepG(b, c, d, a, x[8], 20, 0x455a14edL); // 28 
        a = stepG(a, b, c, d, x[13], 5, 0xa9e3e905L); // 29 
        d = stepG(d, a, b, c, x[2], 9, 0xfcefa3f8L); // 30 
        c = stepG(c, d, a, b, x[7], 14, 0x676f02d9L); // 31 
        b = stepG(b, c, d, a, x[12], 20, 0x8d2a4c8aL); // 32
        a = stepH(a, b, c, d, x[5], 4, 0xfffa3942L); // 33 
        d = stepH(d, a, b, c, x[8], 11, 0x8771f681L); // 34 
        c = stepH(c, d, a, b, x[11], 16, 0x6d9d6122L); // 35 
        b = stepH(b, c, d, a, x[14], 23, 0xfde5380cL); // 36 
        a = stepH(a, b, c, d, x[1], 4, 0xa4beea44L); // 37 
        d = stepH(d, a, b, c, x[4], 11, 0x4bdecfa9L); // 38 
        c = stepH(c, d, a, b, x[7], 16, 0xf6bb4b60L); // 39 
        b = stepH(b, c, d, a, x[10], 23, 0xbebfbc70L); // 40 
        a = stepH(a, b, c, d, x[13], 4, 0x289b7ec6L); // 41 
        d = stepH(d, a, b, c, x[0], 11, 0xeaa127faL); // 42 
        c = stepH(c, d, a, b, x[3], 16, 0xd4ef3085L); // 43 
        b = stepH(b, c, d, a, x[6], 23, 0x04881d05L); // 44 
        a = stepH(a, b, c, d, x[9], 4, 0xd9d4d039L); // 45 
        d = stepH(d, a, b, c, x[12], 11, 0xe6db99e5L); // 46 
        c = stepH(c, d, a, b, x[15], 16, 0x1fa27cf8L); // 47 
        b = stepH(b, c, d, a, x[2], 23, 0xc4ac5665L); // 48 
        a = stepI(a, b, c, d, x[0], 6, 0xf4292244L); // 49 
        d = stepI(d, a, b, c, x[7], 10, 0x432aff97L); // 50 
        c = stepI(c, d, a, b, x[14], 15, 0xab9423a7L); // 51 
        b = stepI(b, c, d, a, x[5], 21, 0xfc93a039L); // 52 
        a = stepI(a, b, c, d, x[12], 6, 0x655b59c3L); // 53
        d = stepI(d, a, b, c, x[3], 10, 0x8f0ccc92L); // 54 
        c = stepI(c, d, a, b, x[10], 15, 0xffeff47dL); // 55 
        b = stepI(b, c, d, a, x[1], 21, 0x85845dd1L); // 56 
        a = stepI(a, b, c, d, x[8], 6, 0x6fa87e4fL); // 57 
        d = stepI(d, a, b, c, x[15], 10, 0xfe2ce6e0L); // 58 
        c = stepI(c, d, a, b, x[6], 15, 0xa3014314L); // 59 
        b = stepI(b, c, d, a, x[13], 21, 0x4e0811a1L); // 60 
        a = stepI(a, b, c, d, x[4], 6, 0xf7537e82L); // 61 
        d = stepI(d, a, b, c, x[11], 10, 0xbd3af235L); // 62 
        c = stepI(c, d, a, b, x[2], 15, 0x2ad7d2bbL); // 63 
        b = stepI(b, c, d, a, x[9], 21, 0xeb86d391L); // 64 
        // Adds the block result into the chaining state, so each block depends on every block
        // before it.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
    }

    /**
     * Appends length bytes, processing each full 64-byte block as soon as it exists and keeping
     * the remainder in buffer.
     */
    private void update(byte[] buffer_in, int length) {
        int index = 0;
        int i_length = length;
        byte[] i_buffer = new byte[64];
        // Bytes already waiting in buffer, i.e. total bytes so far mod 64.
        int buffer_index = (int)(count[0] >>> 3) & 0x3F;

        // If the low count wraps past its previous value, carry one into count[1].
        if ((count[0] += (length << 3)) < (length << 3))
            count[1]++;

        count[1] += length >>> 29;
        int buffer_max = 64;
        int first_length = buffer_max - buffer_index;

        if (i_length >= first_length) {
            // Example: 10 buffered bytes plus 100 new gives first_length 54; the first block is
            // completed and processed, and the loop is skipped because 54+63 is not below 100.
            copyBytes(buffer, buffer_in, buffer_index, 0, first_length);
            processBlock(buffer);

            // Processes whole 64-byte blocks straight from the input; index stops at the first
            // byte of the leftover tail.
            for(index = first_length; index + 64 - 1 < i_length; index += 64) {
                copyBytes(i_buffer, buffer_in, 0, index, 64);
                processBlock(i_buffer);
            }

            buffer_index = 0;
        }

        // Stores the tail; in the example above, 46 bytes go to buffer[0..45], matching 110 total
        // bytes mod 64.
        copyBytes(buffer, buffer_in, buffer_index, index, i_length - index);
    }

    private void copyBytes(byte[] output, byte[] input, int output_index, int input_index, int length_bytes) {
        for(int i = 0; i < length_bytes; i++) {
            output[output_index + i] = input[input_index + i];
        }
    }

    /**
     * length_longs is a byte count, not a word count; each word is written as four little-endian
     * bytes, e.g. 0x04030201 becomes 01 02 03 04.
     */
    private void encodeLongs(byte[] output, long[] input, int length_longs) {
        int i = 0;
        int j = 0;
        
        for(; j < length_longs; j += 4) {
            output[j] = (byte)(input[i] & 0xFF);
            output[j + 1] = (byte)(input[i] >>> 8  & 0xFF);
            output[j + 2] = (byte)(input[i] >>> 16 & 0xFF);
            output[j + 3] = (byte)(input[i] >>> 24 & 0xFF);
            i += 1;
        }
    }

    /**
     * Reads little-endian: bytes 01 02 03 04 give 0x04030201; length is in bytes, so 64 bytes fill
     * 16 words.
     */
    private void decodeBytes(long[] output, byte[] input, int length) {
        int i = 0;
        int j = 0;
        
        for(; j < length; j += 4) {
            output[i] = toUnsignedLong(input[j]) | (toUnsignedLong(input[j + 1]) << 8) | (toUnsignedLong(input[j + 2]) << 16) | (toUnsignedLong(input[j + 3]) << 24);
            i += 1;
        }
    }

    private long funcG(long a, long b, long c) {
        return ((a) & (c)) | ((b) & (~c));
    }

    private long stepG(long a, long b, long c, long d, long x, long s, long ac) {
        long value = funcG(b, c, d) + x + ac + a;
        return ((((int)value) >>> (int)(32 - s)) | ((int)value << (int)s)) + b;
    }

    /**
     * The >>> acts on the int-promoted byte, and & 0x0f keeps the high nibble, e.g. byte -1 gives
     * "FF" and 10 gives "0A".
     */
    public static String toHex(byte b) {
        char hexDigit[] = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        char[] array = { hexDigit[(b >>> 4) & 0x0f], hexDigit[b & 0x0f] };

        return new String(array);
    }

    private void finish() {
        // The length is encoded before padding, because the update() calls below advance count.
        byte bits[] = new byte[8];

        encodeLongs(bits, count, 8);

        int index = (int)(count[0] >>> 3) & 0x3f;
        // Pads so the data ends 8 bytes short of a block boundary, e.g. 10 buffered bytes give 46
        // (total 56), and 60 give 60 (total 120).
        int padLen = (index < 56) ? (56 - index) : (120 - index);
        update(PADDING, padLen);
        // The 8 length bytes complete the final block, which triggers its processBlock() inside
        // update().
        update(bits, 8);
        encodeLongs(digest, state, 16);
    }

    private long funcH(long a, long b, long c) {
        return ((a) ^ (b) ^ (c));
    }

    private long stepH(long a, long b, long c, long d, long x, long s, long ac) {
        long value = funcH(b, c, d) + x + ac + a;
        return ((((int)value) >>> (int)(32 - s)) | ((int)value << (int)s)) + b;
    }

    private long funcI(long a, long b, long c) {
        return (((a) | (~c)) ^ (b));
    }

    private long stepI(long a, long b, long c, long d, long x, long s, long ac) {
        long value = funcI(b, c, d) + x + ac + a;
        return ((((int)value) >>> (int)(32 - s)) | ((int)value << (int)s)) + b;
    }


    public String hash(String value) {
        String sha = (new Sha256Hasher()).hash(value);
        reset();
        // The SHA-256 text is hex, so its character count equals its byte count (64).
        update(sha.getBytes(), sha.length());
        finish();
        hexDigest = "";
        for (int i = 0; i < 16; i++)
            hexDigest += toHex(digest[i]);
        return hexDigest;
    }
}
