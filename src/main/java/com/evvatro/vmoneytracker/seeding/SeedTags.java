/*
 * Supplies the default tags and inserts them into the tags database. getTags returns three
 * lowercase tag names, and seed adds each through addTag, counting the ones whose status is true.
 */
package com.evvatro.vmoneytracker.seeding;

import android.content.Context;
import android.util.Log;

import com.evvatro.vmoneytracker.database.DataBaseController;

import java.util.ArrayList;
import java.util.List;

public class SeedTags {

    Context context;

    public SeedTags(Context context){
        this.context = context;
    }

    public final List<String> getTags(){
        List<String> tags = new ArrayList<>();
        tags.add("friends");
        tags.add("family");
        tags.add("office");
        return tags;
    }

    /**
     * Returns how many of the three tags were added; a null controller returns 0 and logs nothing.
     */
    public final int seed(DataBaseController dataBaseController) {
        int successCounts = 0;
        if(dataBaseController != null){
            List<String> tags = getTags();
            for(int i=0;i<tags.size();i++){
                if(dataBaseController.tagsDatabase.addTag(tags.get(i)).getStatus()){
                    successCounts++;
                }
            }

            Log.d("vMoneyTrackerLogs", "SEED_TAGS : Seeding completed, C: " + successCounts);
        }
        return successCounts;
    }
}
