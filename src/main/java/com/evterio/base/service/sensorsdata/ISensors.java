/*
 * Analytics contract for column clicks and search events.
 */
package com.evterio.base.service.sensorsdata;

public interface ISensors {
    void clickFindColumn(String column, String name);

    void clickRecommendColumn(String text, int position);

    void search(String word, int count);
}
