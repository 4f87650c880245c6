package com.dranetor.RodDNA.models;

import com.dranetor.RodDNA.common.TableSorter;

import javax.swing.table.TableModel;

/**
 * The Models table's sorter: the common TableSorter for a ModelsUpdateUIState owner.
 * modelIndex(viewRow) gives the Models XML row shown at a table row.
 */
public class ModelsTableSorter extends TableSorter {

	public ModelsTableSorter(TableModel theTableModel, ModelsUpdateUIState theUpdateUIState) {
		super(theTableModel, theUpdateUIState);
	}
}
