/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes such text back, using a
 * 64-entry char table and a 128-entry reverse table filled once in the static block. encode turns
 * each 3-byte group into 4 chars and then pads a final 1 or 2 bytes. decode drops spaces, tabs and
 * line breaks, needs a multiple of 4 chars, and returns null on any char outside the alphabet or
 * on bad padding. Both return null for null input.
 */
package com.beldara.gochicken;

public final class Base64 {
	private static final char[] ENCODE_TABLE = new char[64];
	private static final byte[] DECODE_TABLE = new byte[128];

	static {
		for (int i = 0; i < 128; i++) {
			// -1 marks a char as outside the alphabet; isBase64Char relies on it.
			DECODE_TABLE[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - ('A'));
		}
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - ('a') + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - ('0') + 52);
		}
		// '+' and '/' give 62 and 63, the standard alphabet rather than the URL-safe one.
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}
		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	public static String encode(byte[] data) {

		if (data == null) {
			return null;
		}

		int remainder;

		// The leftover bits after whole 24-bit groups are 0, 8 or 16, and they pick the tail
		// branch below; for example 5 bytes are 40 bits and 40 % 24 = 16.
		if (0 != (8 * data.length) % 24) {
			remainder = (8 * data.length) % 24;
		} else {
			remainder = 0;
		}

		int totalBits = 8 * data.length;
		int encodeCount;

		// Rounds up so a partial group still gets four output chars: 5 bytes give 40 / 24 + 1 = 2
		// groups, or 8 chars.
		if (0 != totalBits % 24) {
			encodeCount = totalBits / 24 + 1;
		} else {
			encodeCount = totalBits / 24;
		}

		char[] encodedData = new char[4 * encodeCount];

		if (totalBits == 0)
			return "";

		int internBytesCount = 0;
		int internEncodeCount = 0;
		int tripletCount = totalBits / 24;
		int tripletIndex = 0;

		while (tripletIndex < tripletCount) {
			byte internByte0 = data[internBytesCount++];
			byte internByte1 = data[internBytesCount++];
			byte internByte2 = data[internBytesCount++];

			// low 4bits of byte1
			byte low4OfByte1 = (byte) (internByte1 & 0x0f);

			// low 2bits of byte0
			byte low2OfByte0 = (byte) (internByte0 & 0x03);

			// high6(maybe) and actually low6(always)
			byte currentHigh6 = 0;

			byte currentTemp = (byte) 0x80;

			// A signed byte shifted right fills the top with 1 bits when negative, and the XOR
			// clears them; for example 0xFF >> 2 is -1, and -1 ^ 0xc0 keeps 0x3F = 63.
			if ((internByte0 & currentTemp) == 0) {
				currentHigh6 = (byte) (internByte0 >> 2);
			} else {
				currentHigh6 = (byte) (internByte0 >> 2 ^ 0xc0);
			}

			// high6(maybe) and actually low6(always)
			byte nextHigh6 = 0;

			if ((internByte1 & currentTemp) == 0) {
				nextHigh6 = (byte) (internByte1 >> 4);
			} else {
				nextHigh6 = (byte) (internByte1 >> 4 ^ 0xf0);
			}

			// high6(maybe) and actually low6(always)
			byte low6ThisTime = 0;

			if ((internByte2 & currentTemp) == 0) {
				low6ThisTime = (byte) (internByte2 >> 6);
			} else {
				low6ThisTime = (byte) (internByte2 >> 6 ^ 0xfc);
			}

			encodedData[internEncodeCount++] = ENCODE_TABLE[currentHigh6];
			// The second char puts byte0's low 2 bits above byte1's high 4 bits.
			encodedData[internEncodeCount++] = ENCODE_TABLE[nextHigh6 | (low2OfByte0 << 4)];
			// The third char is byte1's low 4 bits shifted up, joined with byte2's top 2 bits; the
			// fourth is byte2's low 6 bits.
			encodedData[internEncodeCount++] = ENCODE_TABLE[low4OfByte1 << 2 | low6ThisTime];
			encodedData[internEncodeCount++] = ENCODE_TABLE[internByte2 & 0x3f];

			tripletIndex++;
		}

		// A single leftover byte gives two chars, the second holding only its low 2 bits shifted
		// up, followed by two '=' pads.
		if (remainder == 8) {
			byte internByte0 = data[internBytesCount];
			byte low2OfByte0 = (byte) (internByte0 & 0x03);

			byte currentHigh6 = 0;

			byte currentTemp = (byte) 0x80;

			if ((internByte0 & currentTemp) == 0) {
				currentHigh6 = (byte) (internByte0 >> 2);
			} else {
				currentHigh6 = (byte) (internByte0 >> 2 ^ 0xc0);
			}

			encodedData[internEncodeCount++] = ENCODE_TABLE[currentHigh6];
			encodedData[internEncodeCount++] = ENCODE_TABLE[low2OfByte0 << 4];
			encodedData[internEncodeCount++] = '=';
			encodedData[internEncodeCount++] = '=';
		} else if (remainder == 16) {
			byte internByte0 = data[internBytesCount++];
			byte internByte1 = data[internBytesCount];

			byte low4OfByte1 = (byte) (internByte1 & 0x0f);
			byte low2OfByte0 = (byte) (internByte0 & 0x03);

			byte currentHigh6 = 0;

			byte currentTemp = (byte) 0x80;

			if ((internByte0 & currentTemp) == 0) {
				currentHigh6 = (byte) (internByte0 >> 2);
			} else {
				currentHigh6 = (byte) (internByte0 >> 2 ^ 0xc0);
			}

			byte nextHigh6 = 0;

			if ((internByte1 & currentTemp) == 0) {
				nextHigh6 = (byte) (internByte1 >> 4);
			} else {
				nextHigh6 = (byte) (internByte1 >> 4 ^ 0xf0);
			}

			encodedData[internEncodeCount++] = ENCODE_TABLE[currentHigh6];
			encodedData[internEncodeCount++] = ENCODE_TABLE[nextHigh6 | (low2OfByte0 << 4)];
			encodedData[internEncodeCount++] = ENCODE_TABLE[low4OfByte1 << 2];
			encodedData[internEncodeCount++] = '=';
		}

		return new String(encodedData);
	}

	private static boolean isPadding(char c) {
		return c == '=';
	}

	public static byte[] decode(String encoded) {
		if (encoded == null) {
			return null;
		}

		// Blanks are squeezed out in place; i ends as the count of kept chars, and the chars after
		// it are never read.
		char[] base64Data = encoded.toCharArray();

		int i = 0;

		// remove blanks
		if (base64Data != null) {
			int len = base64Data.length;

			for (int j = 0; j < len; j++) {
				char c = base64Data[j];
				boolean b;

				if ((c == ' ') || (c == '\r') || (c == '\n') || (c == '\t'))
					b = true;
				else {
					b = false;
				}

				if (b) {
					continue;
				}
				base64Data[(i++)] = base64Data[j];
			}
		}

		// check size
		int blanksRemovedLength = i;

		// Counted after blanks are removed, so a 3-char body fails even if line breaks bring the
		// raw length to a multiple of 4.
		if (blanksRemovedLength % 4 != 0) {
			return null;
		}

		int quadrupleCount = blanksRemovedLength / 4;

		// Empty or blank-only input decodes to an empty array, not to null.
		if (quadrupleCount == 0) {
			return new byte[0];
		}

		int internCharCount = 0;
		int internBytesCount = 0;
		int decodedIndex = 0;
		byte[] decodedData = new byte[3 * quadrupleCount];

		// Every group but the last is decoded in full here; the last may carry padding and is
		// handled below.
		while (internCharCount < quadrupleCount - 1) {
			char char0 = base64Data[(internBytesCount++)];
			if (!(isBase64Char(char0)))
				return null;

			byte byte0 = DECODE_TABLE[char0];

			char char1 = base64Data[(internBytesCount++)];
			if (!(isBase64Char(char1))) {
				return null;
			}

			byte byte1 = DECODE_TABLE[char1];

			char char2 = base64Data[(internBytesCount++)];
			if (!(isBase64Char(char2))) {
				return null;
			}

			byte byte2 = DECODE_TABLE[char2];

			char char3 = base64Data[(internBytesCount++)];
			if (!(isBase64Char(char3))) {
				return null;
			}

			byte byte3 = DECODE_TABLE[char3];

			// Four 6-bit values rebuild three bytes, split as 6+2, 4+4 and 2+6 bits.
			decodedData[(decodedIndex++)] = ((byte) (byte0 << 2 | byte1 >> 4));
			decodedData[(decodedIndex++)] = ((byte) ((byte1 & 0x0f) << 4 | byte2 >> 2 & 0x0f));
			decodedData[(decodedIndex++)] = ((byte) (byte2 << 6 | byte3));

			internCharCount++;
		}

		char divider0 = base64Data[(internBytesCount++)];
		if (!(isBase64Char(divider0))) {
			return null;
		}

		byte divider0Value = DECODE_TABLE[divider0];

		char divider1 = base64Data[(internBytesCount++)];
		if (!(isBase64Char(divider1))) {
			return null;
		}

		byte divider1Value = DECODE_TABLE[divider1];

		char divider2 = base64Data[(internBytesCount++)];
		char divider3 = base64Data[(internBytesCount++)];

		// A last group without padding gives three full bytes, and the full-size array is
		// returned.
		if ((isBase64Char(divider2)) && (isBase64Char(divider3))) {
			byte divider2Value = DECODE_TABLE[divider2];
			byte divider3Value = DECODE_TABLE[divider3];
			decodedData[(decodedIndex++)] = ((byte) (divider0Value << 2 | divider1Value >> 4));
			decodedData[(decodedIndex++)] = ((byte) ((divider1Value & 0x0f) << 4 | divider2Value >> 2 & 0x0f));
			decodedData[(decodedIndex++)] = ((byte) (divider3Value | divider2Value << 6));

			return decodedData;
		}

		// '==' means one more byte, and the second char's low 4 bits must be 0 or the input is
		// rejected.
		if ((isPadding(divider2)) && (isPadding(divider3))) {
			if ((divider1Value & 0x0f) != 0)
				return null;

			byte[] fixedData = new byte[3 * internCharCount + 1];
			System.arraycopy(decodedData, 0, fixedData, 0, 3 * internCharCount);
			// decodedIndex equals 3 * internCharCount here, so the byte lands right after the
			// copied groups.
			fixedData[decodedIndex] = ((byte) ((divider0Value << 2) | divider1Value >> 4));

			return fixedData;
		} else if ((!isPadding(divider2)) && (isPadding(divider3))) {
			byte divider2Value = DECODE_TABLE[divider2];

			if ((divider2Value & 0x03) != 0) {
				return null;
			}
			byte[] fixedData = new byte[3 * internCharCount + 2];

			System.arraycopy(decodedData, 0, fixedData, 0, 3 * internCharCount);

			fixedData[decodedIndex] = ((byte) (divider0Value << 2 | divider1Value >> 4));

			fixedData[(decodedIndex + 1)] = ((byte) (divider2Value >> 2 & 0x0f | (divider1Value & 0x0f) << 4));

			return fixedData;
		}

		// Any other tail, such as '=' followed by a data char, is rejected.
		return null;
	}

	private static boolean isBase64Char(char c) {
		// Chars at or above 128 are rejected before they can index past DECODE_TABLE.
		return (c < '\200') && (DECODE_TABLE[c] != -1);
	}
}
