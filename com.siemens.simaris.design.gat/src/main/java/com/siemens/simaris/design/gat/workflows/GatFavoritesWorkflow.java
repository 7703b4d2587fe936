package com.siemens.simaris.design.gat.workflows;

import com.siemens.simaris.catalog.ui.workflows.FavoritesWorkflow;

/**
 * The favourites of the catalogue service; a favourite confirms the product that its data
 * provider restores.
 */
public class GatFavoritesWorkflow extends FavoritesWorkflow
{
}
