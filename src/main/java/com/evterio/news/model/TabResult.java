package com.evterio.news.model;

import java.util.ArrayList;
import com.evterio.base.business.model.ChannelItem;

/**
 * Same shape as SubsribedResult: a Result whose data is an ArrayList of ChannelItem.
 */
public class TabResult extends Result<ArrayList<ChannelItem>> {
}
