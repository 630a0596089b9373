/*
 * Reads level codes from packed asset files, each holding 20 levels, where every level has count
 * variants stored as consecutive 9-byte records. getText picks a random variant; readLevelCode
 * loads the file's offset table, then reopens the file, skips to the chosen record and converts
 * its bytes with GameUtils.toBinaryString.
 */
package com.beldara.gochicken;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class AssetLevelReader implements TextSource {
	private Context context;
	private String prefix;
	private int count;
	private long[] offsets;
	private Random random = RandomHolder.random;
	private int lastIndex;
	private byte[] buffer = new byte[9];

	public AssetLevelReader(String prefix, Context context, int count) {
		this.prefix = prefix;
		this.context = context;
		this.count = count;
	}

	/**
	 * Level is 1-based: level 45 gives file 2, slot 4. A file starts with a 20-byte header that is
	 * only logged, then a 4-byte table size, then 8-byte offsets. Synchronized because offsets,
	 * lastIndex and buffer are shared fields.
	 */
	private synchronized String readLevelCode(int level, int version)
			throws IOException {
		// file with 20 levels
		int fileNum = (level - 1) / 20;
		int levelOrder = (level - 1) % 20;

		InputStream stream = this.context.getAssets().open(fileName(fileNum));
		try {
			// read information about this file
			byte[] sector = new byte[20];
			stream.read(sector);
			Log.i(AssetLevelReader.class.getName(), new String(sector));

			// read length of offset table
			sector = new byte[4];
			stream.read(sector);
			int size = GameUtils.readInt(sector);

			// read offset table
			sector = new byte[size];
			stream.read(sector);

			offsets = new long[size / 8];

			for (int i = 0; i < offsets.length; i++) {
				offsets[i] = GameUtils.readLong(sector, i * 8);

				if (offsets[i] > 0)
					lastIndex = i;
			}
		} finally {
			stream.close();
		}

		// The new stream starts at byte 0, so offsets count from the start of the file: offset
		// 1000 with version 3 skips 1027 bytes.
		InputStream result = this.context.getAssets().open(fileName(fileNum));

		Log.i("open_file", "level : " + level + " index : " + version
				+ " position : "
				+ (offsets[levelOrder] + (version * 9)));
		try {
			result.skip(offsets[levelOrder] + (version * 9));
			result.read(this.buffer);
			return GameUtils.toBinaryString(this.buffer);
		} finally {
			result.close();
		}
	}

	private String fileName(int level) {
		return new StringBuilder(String.valueOf(this.prefix)).append(".").append(level)
				.toString();
	}

	@Override
	public String getText(int level) throws IOException {
		// count must be positive, as Random.nextInt throws otherwise.
		return readLevelCode(level, random.nextInt(count));
	}
}
