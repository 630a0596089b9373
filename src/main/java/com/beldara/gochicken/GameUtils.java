/*
 * Static helpers for the game. They parse numbers and settings with fallbacks, decode
 * little-endian bytes, get a swipe direction from two touch points, write board bytes as bits,
 * check the network and exit on load errors. Exceptions from DatabaseStore lookups are swallowed
 * and a default is returned.
 */
package com.beldara.gochicken;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.util.Random;

public class GameUtils {
	private static byte minValue = 0;
	private static byte maxValue = 10;
	private static String levelInfoKey = "puzzle level info";
	private static String emptyBoard = "0000000000000000000000000000000000000000000000000000000000000000000000";

	private static Random random = new Random(System.currentTimeMillis());

	/**
	 * Returns 1, not 0, when the text is null or not a decimal int, so "abc" gives 1 and "7" gives
	 * 7.
	 */
	public static int parseIntOrDefault(final String value) {
		int ret = 1;
		try {
			ret = Integer.parseInt(value);
		} catch (Throwable e) {
		}
		return ret;
	}

    /**
     * Reads eight bytes from index as a little-endian long, so bytes 01 00 00 00 00 00 00 00 give
     * 1. From the fourth byte on, each byte is cast to long before shifting, because an int shift
     * of 32 or more would wrap.
     */
    public static long readLong(byte[] value, int index) {
        long ret = (value[index] & 0xFF) + ((value[index + 1] & 0xFF) << 8)
                + ((value[index + 2] & 0xFF) << 16)
                + ((long) ((value[index + 3] & 0xFF)) << 24)
                + ((long) ((value[index + 4] & 0xFF)) << 32)
                + ((long) ((value[index + 5] & 0xFF)) << 40)
                + ((long) ((value[index + 6] & 0xFF)) << 48)
                + ((long) ((value[index + 7] & 0xFF)) << 56);
        return ret;
    }

    /**
     * Returns null for moves under 10 px on both axes and for diagonals between 30 and 60 degrees.
     * Example: (0,0) to (100,20) gives atan(0.2) ≈ 0.2 rad, which is under π/6, so the result is
     * RIGHT. A larger end y means DOWN.
     */
    public static Direction getDirection(float startX, float startY,
            float endX, float endY) {
        Direction ret = null;

        if ((Math.abs(startX - endX) < 10.0F)
                && (Math.abs(startY - endY) < 10.0F)) {
            return ret;
        }
        // A vertical move is handled on its own, so the slope below never divides by zero.
        if (startX == endX) {
            if (startY > endY) {
                ret = Direction.UP;
            } else {
                ret = Direction.DOWN;
            }
        } else {
            float angle = (float) Math.atan((startY - endY) / (startX - endX));
            angle = Math.abs(angle);
            if (angle < (Math.PI / 6)) {
                if (endX > startX) {
                    ret = Direction.RIGHT;
                } else {
                    ret = Direction.LEFT;
                }
            } else if (angle > (Math.PI / 3)) {
                if (endY > startY) {
                    ret = Direction.DOWN;
                } else {
                    ret = Direction.UP;
                }
            }
        }
        return ret;
    }

	public static String getAppName() {
		String ret = "Inis Game";
		try {
			ret = DatabaseStore.get("n");
			if (ret == null) {
				ret = "Inis Game";
			}
		} catch (Exception e) {
			ret = "Inis Game";
		}
		return ret;
	}

	/**
	 * Takes the first nine bytes, highest bit first: all 8 bits of bytes 0–7 and only the top 6
	 * bits of byte 8. The result is always 70 characters, and an array shorter than nine bytes
	 * throws.
	 */
	public static String toBinaryString(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 9; i++) {
			if ((bytes[i] & 0x80) > 0) {
				builder.append('1');
			} else {
				builder.append('0');
			}

			if ((bytes[i] & 0x40) > 0) {
				builder.append('1');
			} else {
				builder.append('0');
			}

			if ((bytes[i] & 0x20) > 0) {
				builder.append('1');
			} else {
				builder.append('0');
			}

			if ((bytes[i] & 0x10) > 0) {
				builder.append('1');
			} else {
				builder.append('0');
			}

			if ((bytes[i] & 0x08) > 0) {
				builder.append('1');
			} else {
				builder.append('0');
			}

			if ((bytes[i] & 0x04) > 0) {
				builder.append('1');
			} else {
				builder.append('0');
			}

			if (i != 8) {
				if ((bytes[i] & 0x02) > 0) {
					builder.append('1');
				} else {
					builder.append('0');
				}

				if ((bytes[i] & 0x01) > 0) {
					builder.append('1');
				} else {
					builder.append('0');
				}
			}
		}

		return builder.toString();
	}

	/**
	 * Blocks the calling thread for 5 seconds after the toast, then ends the process with status
	 * 1.
	 */
	public static void showLoadErrorAndExit(final Context context) {
		Toast.makeText(context, R.string.load_resource_failed, Toast.LENGTH_LONG).show();
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}
		System.exit(1);
	}

	/**
	 * Only the exact stored string "true" gives true, and any other stored value gives false. A
	 * missing value or a failed lookup gives defValue.
	 */
	public static boolean getBooleanSetting(String name, boolean defValue) {
		boolean result = defValue;
		String value = null;
		try {
			value = DatabaseStore.get(name);
			if (value != null) {
				result = "true".equals(value);
			}
		} catch (Exception e) {
		}

		return result;
	}

    /**
     * Little-endian like readLong but always from offset 0. A top byte of 0x80 or more makes the
     * int negative.
     */
    public static int readInt(byte[] value) {
        int ret = 0 + (value[0] & 0xFF) + ((value[1] & 0xFF) << 8)
                + ((value[2] & 0xFF) << 16) + ((value[3] & 0xFF) << 24);

        return ret;
    }

    /**
     * Any exception is logged and reported as not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;

        try {
            ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(
            Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

            if ((networkInfo != null) && networkInfo.isConnected()) {
               result = true;
            } else {
               result = false;
            }
        } catch (Exception e) {
            Log.i(GameUtils.class.getName(), "exception", e);
        }
        return result;
    }
}
