/*
 * Keeps one user's local cache of the latest known achievement progress and leaderboard scores,
 * stored in an encrypted app-private file named by the user ID. a() loads that file into two
 * in-memory lists. The public Update methods and UpdateByJsonData merge values from local calls or
 * server JSON into those lists and rewrite the whole file only when something changed. The Check
 * methods read the cache to decide whether a new percentage or score improves on what is stored. A
 * leaderboard must be registered with its sort order and worse-score policy before a score can be
 * stored for it.
 */
package com.openfeint.internal;

import android.content.Context;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both lists are changed in place, and SaveData always writes the full contents of both.
 */
public class LastestGameData {
    private static final String LogTAG = "LastestGameData";
    /**
     * Score given to a newly registered leaderboard to mean that no score is known yet.
     * IsGoodScore lets any new score replace it, so a real stored score equal to this value looks
     * the same as no score.
     */
    private static final int InvalidScore = -999999;
    /**
     * Written as the first int of the file; a() accepts only this value and discards anything
     * else.
     */
    private static final int LastestGameData_VERSION = 0;

    /**
     * Searched linearly by ID. Each ID appears at most once, because the update methods change the
     * first match instead of adding another entry.
     */
    private ArrayList m_allLeaderoard = null;
    private ArrayList m_allAchievement = null;
    private String m_strUserID;

    public LastestGameData(String strUserID) {
        super();

        m_allLeaderoard = new ArrayList();
        m_allAchievement = new ArrayList();
        m_strUserID = strUserID;
    }

    /**
     * The user ID itself is the file name, so an empty ID turns off both saving and loading.
     */
    private String GetFileName() {
        String filename = m_strUserID;
        return filename;
    }

    /**
     * Returns true when the old score is the unset value. Otherwise it returns true only when the
     * new score differs and lies on the better side for the sort order. Example: descending with
     * old 100 gives true for new 150 and false for new 100, since ties never count; ascending with
     * old 100 gives true for new 80.
     */
    private static boolean IsGoodScore(long newScore, long oldScore,
            boolean descendSort) {
        if (InvalidScore == oldScore)
            return true;

        return ((newScore != oldScore) && (descendSort == (newScore > oldScore)));
    }

    /**
     * Rewrites the whole file through the encryption wrapper, and MODE_PRIVATE replaces earlier
     * contents. The write order here must match exactly what a() reads back. Exceptions are
     * swallowed, so a failed save leaves the in-memory lists untouched while the file may be
     * incomplete.
     */
    private void SaveData() {
        ObjectOutputStream outStream = null;
        OutputStream fileOut = null;
        String filename = GetFileName();
        if (filename.length() == 0)
            return;
        try {
            fileOut = Encryption.encryptionWrap(OpenFeintInternal.getInstance().getContext()
                    .openFileOutput(filename, Context.MODE_PRIVATE));
            outStream = new ObjectOutputStream(fileOut);

            outStream.writeInt(LastestGameData_VERSION);
            outStream.writeInt(m_allAchievement.size());
            for (Iterator ite = m_allAchievement.iterator(); ite.hasNext();) {
                AchievementData data = (AchievementData) ite.next();
                outStream.writeObject(data.AchievementID);
                outStream.writeFloat(data.percentComplete);
            }

            outStream.writeInt(m_allLeaderoard.size());
            for (Iterator ite = m_allLeaderoard.iterator(); ite.hasNext();) {
                LeaderboardData data = (LeaderboardData) ite.next();
                outStream.writeObject(data.leaderboardID);
                outStream.writeLong(data.score);
                outStream.writeBoolean(data.allowsWorseScores);
                outStream.writeBoolean(data.descendingSortOrder);
            }
        } catch (Exception e) {
        } finally {
            // Closing the object stream first flushes its buffered bytes into the wrapped stream
            // before that stream is closed.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException ignored) {
                }
            }
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Progress only moves upward unless forceUpdate is set. Example: stored 50 and an unforced 30
     * keeps 50 and returns false. Unknown IDs are appended with the given value. The return value
     * tells the caller whether a save is needed.
     */
    private boolean UpdateAchievementData(String achievementID,
            float percentComplete, boolean forceUpdate) {
        OpenFeintInternal.log(LogTAG, "UpdateAchievementData::" + achievementID + ","
                + percentComplete);

        boolean bFind = false;
        boolean changed = false;
        for (Iterator ite = m_allAchievement.iterator(); ite.hasNext();) {
            AchievementData data = (AchievementData) ite.next();
            if (data.AchievementID.equals(achievementID)) {
                bFind = true;
                if (forceUpdate || data.percentComplete < percentComplete) {
                    data.percentComplete = percentComplete;
                    changed = true;
                }
                break;
            }
        }

        if (bFind == false) {
            AchievementData data = new AchievementData();
            data.AchievementID = achievementID;
            data.percentComplete = percentComplete;

            m_allAchievement.add(data);
            changed = true;
        }

        return changed;
    }

    /**
     * Changes only entries that already exist, so an unknown leaderboard ID is ignored and false
     * is returned; UpdateLeadboardInfo must register the leaderboard first. Unless forced, a score
     * replaces the stored one only when IsGoodScore accepts it, and allowsWorseScores is not
     * consulted here.
     */
    private boolean UpdateLeadboardData(String leaderboardID, long score,
            boolean forceUpdate) {
        OpenFeintInternal.log(LogTAG, "UpdateLeadboardData::" + leaderboardID + ", "
                + score + ", " + forceUpdate);

        boolean changed = false;
        for (Iterator ite = m_allLeaderoard.iterator(); ite.hasNext();) {
            LeaderboardData data = (LeaderboardData) ite.next();
            if (data.leaderboardID.equals(leaderboardID)) {
                if (forceUpdate
                        || IsGoodScore(score, data.score, data.descendingSortOrder)) {
                    data.score = score;
                    changed = true;
                }
                break;
            }
        }

        return changed;
    }

    /**
     * Registers a leaderboard or refreshes its two flags. It returns true only for a new entry or
     * when either flag differs. New entries start at InvalidScore, so the first real score always
     * replaces it.
     */
    private boolean UpdateLeadboardInfo(String leaderboardID,
            boolean allowsWorseScores, boolean descendingSortOrder) {
        OpenFeintInternal.log(LogTAG, "UpdateLeadboardInfo::" + leaderboardID + ", "
                + allowsWorseScores + ", " + descendingSortOrder);

        boolean bFind = false;
        boolean changed = false;
        for (Iterator ite = m_allLeaderoard.iterator(); ite.hasNext();) {
            LeaderboardData data = (LeaderboardData) ite.next();
            if (data.leaderboardID.equals(leaderboardID)) {
                bFind = true;
                changed = (data.allowsWorseScores != allowsWorseScores)
                        || (data.descendingSortOrder != descendingSortOrder);
                if (changed) {
                    data.allowsWorseScores = allowsWorseScores;
                    data.descendingSortOrder = descendingSortOrder;
                }
                break;
            }
        }

        if (bFind == false) {
            LeaderboardData data = new LeaderboardData(this);
            data.leaderboardID = leaderboardID;
            data.score = InvalidScore;
            data.allowsWorseScores = allowsWorseScores;
            data.descendingSortOrder = descendingSortOrder;

            m_allLeaderoard.add(data);
            changed = true;
        }

        return changed;
    }

    /**
     * Modifies nothing. It returns true for an unknown ID or a strictly higher percentage, and
     * false for equal or lower progress.
     */
    public boolean CheckUpdateAchievement(String achievementID,
            float percentComplete) {
        AchievementData achieveData = null;
        for (Iterator ite = m_allAchievement.iterator(); ite.hasNext();) {
            AchievementData data = (AchievementData) ite.next();
            if (data.AchievementID.equals(achievementID)) {
                achieveData = data;
                break;
            }
        }

        return achieveData == null || achieveData.percentComplete < percentComplete;
    }

    /**
     * Modifies nothing. It returns true when nothing is cached for the leaderboard, when the
     * leaderboard accepts worse scores, or when IsGoodScore says the score beats the stored one.
     */
    public boolean CheckUpdateLeadboard(String leaderboardID, long score) {
        LeaderboardData lbData = null;

        for (Iterator ite = m_allLeaderoard.iterator(); ite.hasNext();) {
            LeaderboardData data = (LeaderboardData) ite.next();
            if (data.leaderboardID.equals(leaderboardID)) {
                lbData = data;
                break;
            }
        }

        return lbData == null
                || lbData.allowsWorseScores
                || IsGoodScore(score, lbData.score, lbData.descendingSortOrder);
    }

    // Loads the saved achievement and leaderboard state from the encrypted user file.
    final void a() {
        // Clearing first means an empty file name leaves the cache empty rather than holding
        // earlier entries.
        m_allLeaderoard.clear();
        m_allAchievement.clear();
        
        String filename = GetFileName();
        if (filename.length() == 0)
            return;
        
        ObjectInputStream inStream = null;
        try {
            InputStream fileIn = Encryption.decryptionWrap(OpenFeintInternal
                    .getInstance().getContext().openFileInput(filename));
            inStream = new ObjectInputStream(fileIn);
            // Reads fields in exactly the order SaveData writes them; any mismatch would make
            // every later read wrong.
            int version = inStream.readInt();
            switch (version) {
            case LastestGameData_VERSION:
                int achieveCount = inStream.readInt();
                for (int idx = 0; idx < achieveCount; ++idx) {
                    AchievementData data = new AchievementData();
                    data.AchievementID = (String) inStream.readObject();
                    data.percentComplete = inStream.readFloat();
                    OpenFeintInternal.log(LogTAG, "loadData::Achievement::"
                            + data.AchievementID + ", " + data.percentComplete);
                    m_allAchievement.add(data);
                }

                int lbCount = inStream.readInt();
                for (int idx = 0; idx < lbCount; ++idx) {
                    LeaderboardData data = new LeaderboardData(this);
                    data.leaderboardID = (String) inStream.readObject();
                    data.score = inStream.readLong();
                    data.allowsWorseScores = inStream.readBoolean();
                    data.descendingSortOrder = inStream.readBoolean();
                    OpenFeintInternal.log(LogTAG, "loadData::Leaderboard::"
                            + data.leaderboardID + ", " + data.score);
                    m_allLeaderoard.add(data);
                }

                fileIn.close();
                break;
            // An unknown version aborts the load through the catch block below.
            default:
                throw new Exception(String.format("\ufffd\u07b7\ufffd\u02b6\ufffd\ufffd\ufffd\ufffd\ufffd\u0770\u6c7e %d", version));
            }
        } catch (Exception e) {
            // Any failure here, such as a missing file, a stream error, a wrong version or a bad
            // cast, drops partly read entries. The cache therefore ends up either fully loaded or
            // empty.
            OpenFeintInternal.log(LogTAG, "LastestGameData::loadData::" + e.getMessage());
            m_allAchievement.clear();
            m_allLeaderoard.clear();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Writes the file only when the cached entry actually changed.
     */
    public void UpdateAchievementData(Achievement achievement,
            boolean forceUpdate) {
        if (UpdateAchievementData(achievement.resourceID(),
                achievement.percentComplete, forceUpdate))
            SaveData();
    }

    /**
     * Info is applied before the score so that a first-seen leaderboard exists when its score is
     * set, and |= runs both calls even when the first already reports a change. Example: a new
     * leaderboard with score 500 is created at InvalidScore, then set to 500, then saved once.
     */
    public void UpdateLeadboardData(Leaderboard leadboard, long score,
            boolean forceUpdate) {
        boolean updateLead = UpdateLeadboardInfo(leadboard.resourceID(),
                leadboard.allowsWorseScores, leadboard.descendingSortOrder);
        updateLead |= UpdateLeadboardData(leadboard.resourceID(), score,
                forceUpdate);

        if (updateLead)
            SaveData();
    }

    /**
     * Merges one server response into the cache. The leading key picks the branch, and the four
     * prefixes cannot all match the same text. Numeric IDs are formatted with %d so they match the
     * string IDs used by the other methods. A single save follows if any entry changed.
     */
    public void UpdateByJsonData(String jsonStr) {
        OpenFeintInternal.log(LogTAG, "UpdateByJsonData::" + jsonStr);
        boolean updateLead = false;

        try {
            // {"achievements":[{"achievement":{"id":...,"percent_complete":...}}, ...]}
            if (updateLead == false && jsonStr.startsWith("{\"achievements\"")) {
                JSONObject Json = new JSONObject(jsonStr);
                try {
                    JSONArray JsonArray = Json.getJSONArray("achievements");
                    int len = JsonArray.length();
                    for (int idx = 0; idx < len; ++idx) {
                        Json = (JSONObject) JsonArray.get(idx);
                        JSONObject JsonInfo = (JSONObject) Json.get("achievement");
                        int achieveID = JsonInfo.getInt("id");
                        double complete = JsonInfo.getDouble("percent_complete");

                        boolean changed = UpdateAchievementData(
                                String.format("%d", achieveID), (float) complete,
                                true);

                        updateLead |= changed;
                    }
                } catch (JSONException e) {
                    OpenFeintInternal.log(LogTAG, "UpdateByJsonData::" + e.getMessage());
                }
            }

            // leaderboards
            // {"leaderboards":[{"leaderboard":{"id":...,"descending_sort_order":...,"allow_posting_lower_scores":...}}, ...]}
            if (updateLead == false && jsonStr.startsWith("{\"leaderboards\"")) {
                JSONObject Json = new JSONObject(jsonStr);
                try {
                    JSONArray JsonArray = Json.getJSONArray("leaderboards");
                    int len = JsonArray.length();
                    for (int idx = 0; idx < len; ++idx) {
                        Json = (JSONObject) JsonArray.get(idx);
                        JSONObject JsonInfo = (JSONObject) Json.get("leaderboard");
                        int leaderID = JsonInfo.getInt("id");
                        boolean descending_sort_order = JsonInfo
                                .getBoolean("descending_sort_order");
                        boolean allow_posting_lower_scores = JsonInfo
                                .getBoolean("allow_posting_lower_scores");

                        boolean changed = UpdateLeadboardInfo(
                                String.format("%d", leaderID),
                                allow_posting_lower_scores, descending_sort_order);

                        updateLead |= changed;
                    }
                } catch (JSONException e) {
                    OpenFeintInternal.log(LogTAG, "UpdateByJsonData::" + e.getMessage());
                }
            }

            // {"high_score":{"score":...,"leaderboard_id":..., ...}}
            if (updateLead == false && jsonStr.startsWith("{\"high_score\"")) {
                JSONObject Json = new JSONObject(jsonStr);
                try {
                    Json = (JSONObject) Json.get("high_score");
                    int leaderID = Json.getInt("leaderboard_id");
                    int score = Json.getInt("score");

                    boolean changed = UpdateLeadboardData(
                            String.format("%d", leaderID), score, true);
                    updateLead |= changed;
                } catch (JSONException e) {
                    OpenFeintInternal.log(LogTAG, "UpdateByJsonData::" + e.getMessage());
                    e.printStackTrace();
                }
            }

            // {"leaderboard":{"descending_sort_order":...,"allow_posting_lower_scores":...,"id":..., ...}}
            if (updateLead == false && jsonStr.startsWith("{\"leaderboard\"")) {
                JSONObject Json = new JSONObject(jsonStr);
                try {
                    Json = (JSONObject) Json.get("leaderboard");
                    int leaderID = Json.getInt("id");
                    boolean descending_sort_order = Json
                            .getBoolean("descending_sort_order");
                    boolean allow_posting_lower_scores = Json
                            .getBoolean("allow_posting_lower_scores");

                    boolean changed = UpdateLeadboardInfo(
                            String.format("%d", leaderID),
                            allow_posting_lower_scores, descending_sort_order);

                    updateLead |= changed;

                } catch (JSONException e) {
                    OpenFeintInternal.log(LogTAG, "UpdateByJsonData::" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (updateLead)
            SaveData();
    }

    /**
     * Cached progress for one achievement, keyed by its ID string.
     */
    public static class AchievementData {
        public String AchievementID;
        public float percentComplete;
    }

    /**
     * Cached state for one leaderboard; score holds InvalidScore until a real score is stored.
     */
    static class LeaderboardData {
        public String leaderboardID;
        public long score;
        public boolean allowsWorseScores;
        public boolean descendingSortOrder;

        private LastestGameData owner;

        LeaderboardData(LastestGameData owner) {
            super();
            this.owner = owner;
            // New entries default to descending order until a() or UpdateLeadboardInfo sets the
            // real value.
            descendingSortOrder = true;
        }
    }
}
