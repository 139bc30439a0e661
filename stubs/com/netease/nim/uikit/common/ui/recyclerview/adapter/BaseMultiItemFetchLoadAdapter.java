/* Stand-in for the IM UIKit's message list adapter (a type the view holders take). */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

public abstract class BaseMultiItemFetchLoadAdapter {
}
