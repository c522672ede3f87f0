/*
 * Keeps a per-user list of match entries as one comma-joined string under the key "careMatchInfo"
 * in a CareStore, scoped by userno. Every method reads the whole string again and splits it on
 * commas. Methods that change the list write back a rebuilt string, so nothing is cached between
 * calls. Matching is by exact equality except in retainCareMatches, which tests substrings.
 */
package com.renlavel.intelligence.manager;

import android.text.TextUtils;

import storage.CareStore;

public class CareMatchUtil {

    /**
     * No duplicate check: stored "101" plus "101" gives "101,101", which getCareMatchCount reports
     * as 2.
     */
    public static void addCareMatch(CareStore store, String matchInfo, String userno) {
        String oldInfo = store.getString("careMatchInfo", userno, "");
        if (!TextUtils.isEmpty(oldInfo)) {
            matchInfo = oldInfo + "," + matchInfo;
        }
        store.putString("careMatchInfo", userno, matchInfo);
    }

    /**
     * Drops every entry equal to matchInfo, so "101,202,101" minus "101" becomes "202"; with
     * nothing stored, nothing is written.
     */
    public static void removeCareMatch(CareStore store, String matchInfo, String userno) {
        String oldInfo = store.getString("careMatchInfo", userno, "");
        if (!TextUtils.isEmpty(oldInfo)) {
            String newInfo = "";
            String[] infoArr = oldInfo.split(",");
            for (int i = 0; i < infoArr.length; i++) {
                if (!infoArr[i].equals(matchInfo)) {
                    newInfo += (infoArr[i] + ",");
                }
            }
            if (TextUtils.isEmpty(newInfo)) {
                store.putString("careMatchInfo", userno, "");
            } else {
                // Each kept entry was followed by a comma, so the last character is cut off:
                // "202," is stored as "202".
                store.putString("careMatchInfo", userno, newInfo.substring(0, newInfo.length() - 1));
            }
        }
    }

    public static boolean isCareMatch(CareStore store, String matchInfo, String userno) {
        String oldInfo = store.getString("careMatchInfo", userno, "");
        if (!TextUtils.isEmpty(oldInfo)) {
            String[] infoArr = oldInfo.split(",");
            for (int i = 0; i < infoArr.length; i++) {
                if (infoArr[i].equals(matchInfo)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Counts split parts, duplicates included; String.split drops trailing empty parts, so "101,"
     * counts as 1.
     */
    public static int getCareMatchCount(CareStore store, String userno) {
        String oldInfo = store.getString("careMatchInfo", userno, "");
        if (!TextUtils.isEmpty(oldInfo)) {
            String[] infoArr = oldInfo.split(",");
            return infoArr.length;
        } else {
            return 0;
        }
    }

    public static String getCareMatchInfo(CareStore store, String userno) {
        return store.getString("careMatchInfo", userno, "");
    }

    /**
     * Keeps only entries that contain one of the comma-separated retainInfo values.
     * Stored "101,202,303" with "20,30" gives "202,303". The result follows
     * retainInfo order, and an entry matching two values appears twice. If either string is empty,
     * nothing is written.
     */
    public static void retainCareMatches(CareStore store, String retainInfo, String userno) {
        // Any exception is printed and swallowed; a failure before the write leaves the stored
        // string unchanged.
        try {
            String oldInfo = store.getString("careMatchInfo", userno, "");
            if (!TextUtils.isEmpty(oldInfo) && !TextUtils.isEmpty(retainInfo)) {
                String newInfo = "";
                String[] infoArr = oldInfo.split(",");
                String[] retainInfos = retainInfo.split(",");
                for (int j = 0; j < retainInfos.length; j++) {
                    for (int i = 0; i < infoArr.length; i++) {
                        // A substring test, not equality: "20" keeps both "202" and "1200".
                        if (infoArr[i].contains(retainInfos[j])) {
                            newInfo += (infoArr[i] + ",");
                        }
                    }
                }
                if (TextUtils.isEmpty(newInfo)) {
                    store.putString("careMatchInfo", userno, "");
                } else {
                    store.putString("careMatchInfo", userno, newInfo.substring(0, newInfo.length() - 1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
