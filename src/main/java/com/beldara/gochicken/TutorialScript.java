/*
 * Reads a tutorial asset once, at construction: the first line is kept as a header and each later
 * line becomes a MoveCommand. next() then hands the commands out in file order and returns null
 * once they are spent; hasNext reports whether any remain.
 */
package com.beldara.gochicken;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class TutorialScript {
    private Context context;
    private String assetName;
    private List levels = new ArrayList();
    private int index = 0;
    private String header;

    public TutorialScript(final Context context, final String assetName) throws IOException {
        this.context = context;
        this.assetName = assetName;
        this.load();
    }

    private void load() throws IOException {
        InputStream input = this.context.getAssets().open(this.assetName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        // On an empty asset the header is null and the command list stays empty.
        this.header = reader.readLine();
        String line = reader.readLine();
        while (line != null) {
            // Each line holds four space-separated fields, row and column counted from 1; for
            // example "2 3 X 1" gives row 1, column 2, moving true, and a line with fewer fields
            // throws.
            String[] parts = line.split(" ");
            MoveCommand c = new MoveCommand();
            c.row = (Integer.parseInt(parts[0]) - 1);
            c.column = (Integer.parseInt(parts[1]) - 1);
            c.direction = Direction.fromString(parts[2]);
            // Any fourth field other than exactly "1" means not moving.
            c.moving = "1".equals(parts[3]);
            this.levels.add(c);
            line = reader.readLine();
        }
        reader.close();
    }

    /**
     * Advances index before reading, so index always counts the commands already taken.
     */
    public final synchronized MoveCommand next() {
        if (index >= this.levels.size()) {
            return null;
        }
        index++;
        MoveCommand command = (MoveCommand) this.levels.get(index - 1);
        return command;
    }

    public final boolean hasNext() {
        return this.levels.size() > index;
    }

    public final String getHeader() {
        return this.header;
    }
}
