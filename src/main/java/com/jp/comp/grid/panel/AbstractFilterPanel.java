package com.jp.comp.grid.panel;

import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.filter.FilterHolder;

/**
 * Filter panel of a grid: edits the filter its holder keeps.
 */
public abstract class AbstractFilterPanel extends PanelController {
  static int flag;

  /**
   * These fields are set by subclasses; nothing here assigns them.
   */
  protected JGrid grid;
  protected FilterHolder filterHolder;
  protected int filterOptions;
}
