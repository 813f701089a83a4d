package com.zalsano.gdx.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

public class UI {
    /** Iterates through all actors in the table, wiring up each button
     * with the given click listener. Recursively examines sub-tables.
     */
    public static void setTableButtonListeners(Table table, ClickListener listener){
        // Button is tested before Table so a button gets the listener itself rather than being
        // walked as a sub-table. Actors inside a button are never visited.
        for(Actor a : table.getActors()){
            if(a instanceof Button){
                //set up the event listener
                Button b = (Button)a;
                // Every button receives the same listener instance, so it must tell buttons apart
                // by the actor it is given.
                b.setClickListener(listener);
            } else if(a instanceof Table){
                Table t = (Table)a;
                setTableButtonListeners(t, listener);
            }
        }
    }
}
