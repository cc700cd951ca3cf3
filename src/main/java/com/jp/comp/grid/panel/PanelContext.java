package com.jp.comp.grid.panel;

/**
 * The context the item boxes of a filter panel are shown in.
 */
interface PanelContext {
}
