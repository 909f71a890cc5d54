/*
 * Static helpers for finding the activity that will handle an intent, and for reading and writing
 * text files in the app's private storage. resolveNonChooserComponent asks PackageManager for the
 * default handler and, when that looks like a resolver, picks the most recently updated candidate
 * instead. readFile and writeFile wrap openFileInput and openFileOutput. They report failures by
 * printing or logging rather than throwing.
 */
package com.garvelia.pollord.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

public class AppUtils {

    /**
     * Returns the activity chosen for action and data with MATCH_DEFAULT_ONLY, or null when
     * nothing matches.
     */
    @SuppressLint("NewApi")
    public static ComponentName resolveNonChooserComponent(Context context, Uri data, String action) {
        Intent intent = new Intent(action, data);
        ComponentName componentName = null;
        PackageManager pm = context.getPackageManager();
        ResolveInfo handler = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (handler != null) {
            componentName = new ComponentName(
                    handler.activityInfo.packageName,
                    handler.activityInfo.name);

            // if the handler info looks like a ResolverActivity, try to find something better
            if (componentName.getPackageName().contains("Resolver") || componentName.getClassName().contains("Resolver")) {
                // pick the most recently updated handler
                long closest = 0;

                // A candidate replaces the current choice only if its lastUpdateTime is strictly
                // later than the best so far, starting from 0. Ties keep the earlier entry in
                // query order. If no candidate has a positive time, the resolver's own component
                // is returned.
                List<ResolveInfo> handlers =
                        pm.queryIntentActivities(intent, 0);

                for (ResolveInfo h : handlers) {
                    PackageInfo inf = null;
                    try {
                        inf = pm.getPackageInfo(h.activityInfo.packageName, 0);
                        // Candidates whose package info cannot be read are skipped, so one bad
                        // entry does not end the search.
                        if (inf == null) continue;
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                    if (inf.lastUpdateTime > closest) {
                        closest = inf.lastUpdateTime;
                        componentName = new ComponentName(
                                h.activityInfo.packageName,
                                h.activityInfo.name);
                    }
                }
            }
        }
        return componentName;
    }

    /**
     * Reads the whole file as UTF-8 line by line and rejoins the lines with "\n". A file holding
     * "a\r\nb" comes back as "a\nb\n", with a newline after the last line too. An empty file
     * returns "". A missing or unreadable file prints its stack trace and also returns "".
     */
    public static String readFile(Context context, String fileName) {
        try (FileInputStream fis =
                context.openFileInput(fileName)) {

            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");

            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append("\n");
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Opens the file in MODE_PRIVATE, which replaces any earlier contents, and writes content in
     * the platform default charset. A failure is logged under the "Exception" tag; nothing is
     * thrown or returned.
     */
    public static void writeFile(Context context, String fileName, String content) {
        try (OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {

            outputStreamWriter.write(content);
        }
        catch (Exception e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }
}
