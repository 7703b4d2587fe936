/*
 * Opens a modal catalog dialog limited to the CURVES hierarchy group and returns the product the
 * user picks, translated for the current language. An optional existing product seeds the dialog.
 * Its selection-relevant attributes become a CTakValue preset passed through a hidden settings
 * property. If GatHandler does not know its order number, an information dialog is shown first,
 * but the catalog still opens. The result is null when the dialog is not closed with OK or yields
 * no product.
 */
package com.siemens.simaris.curves.ui;

import Common.Product.CAttribute;
import Common.Product.CProduct;
import Common.Product.CTakValue;

import Configurator.BusinessServices.ConfiguratorException;

import com.siemens.simaris.catalog.core.extensions.CatalogServiceManager;
import com.siemens.simaris.catalog.core.service.CatalogService;
import com.siemens.simaris.catalog.core.service.CatalogSettings;
import com.siemens.simaris.catalog.ui.dialogs.CatalogDialog;
import com.siemens.simaris.curves.core.GatHandler;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.design.gat.GATPlugin;
import com.siemens.simaris.design.gat.model.impl.GatCatalogResult;
import com.siemens.simaris.design.gat.model.impl.GatCatalogSettingsProperty;
import com.siemens.simaris.design.gat.model.impl.GatUiModel;
import com.siemens.simaris.design.gat.service.impl.GatCatalogService;
import com.siemens.simaris.design.gat.service.impl.GatCatalogSettings;
import com.siemens.simaris.design.gat.workflows.GatFavoritesWorkflow;
import com.siemens.simaris.design.gat.workflows.SingleResultCatalogWorkflow;

import java.util.Locale;
import java.util.Objects;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class GATHelper {
    
    /**
     * Throwing here blocks instantiation even through reflection, since all members are static.
     */
    private GATHelper(){ throw new Error();}
    
    
    /**
     * Öffnet den GAT
     * @param product Vorzubelegendes Geräte
     * @return den selektierten CProdukt
     */
    public static CProduct openGAT( Shell shell, CProduct product ){
        // Fails fast with NullPointerException because the message dialog and the catalog dialog
        // both need a parent shell.
        Objects.requireNonNull(shell,"Parent-Shell must not be null!");

        CProduct newProduct = null;
        final CatalogService catalogService = CatalogServiceManager.getCatalogService(GatCatalogService.class);
        if (catalogService == null) {
          // Without a registered GAT catalog service there is nothing to open, so an unchecked
          // exception with no message is thrown.
          throw new RuntimeException();
        }
        if (product != null && !GatHandler.getInstance().exists(product.getMlfb())) {
            // The notice is informational only; the method continues and still builds presets from
            // this product.
            MessageDialog.openInformation(shell, product.getMlfb(), Messages.DlgProductNotFoundMessage);
        }
        // The presets are null when no product was passed; that null is then handed to the preset
        // property.
        CTakValue presets = findPresets(product);

        final CatalogSettings settings = new GatCatalogSettings();
        GatCatalogSettingsProperty property;
        // Limitierung auf die Gruppe CURVES
        property = new GatCatalogSettingsProperty(GatCatalogSettingsProperty.SETTINGSTYPE.HIERARCHYGROUP, "CURVES");
        property.setVisible(false);
        settings.getProperties().add(property);

        // Übergabe der gefunden Preset-Werte
        property = new GatCatalogSettingsProperty(GatCatalogSettingsProperty.SETTINGSTYPE.PRESETVALUE, presets);
        property.setVisible(false);
        settings.getProperties().add(property);

        catalogService.setSettings(settings);

        final GatUiModel uiModel = new GatUiModel();
        // The ui model gets the same service whose settings were just set, so the group limit and
        // the presets apply to this dialog.
        uiModel.setCatalogService(catalogService);
        uiModel.getWorkflows().add(new SingleResultCatalogWorkflow());
        uiModel.getWorkflows().add(new GatFavoritesWorkflow());
        CatalogDialog dialog = new CatalogDialog(shell, uiModel);
        // PRIMARY_MODAL is OR-ed into the existing style bits so the dialog blocks its parent
        // window while keeping the other flags.
        dialog.setShellStyle( dialog.getShellStyle() | SWT.PRIMARY_MODAL );
        if (dialog.open() == Window.OK) {
            final GatCatalogResult result;
            result = uiModel.getSelectedCatalogResult();
            newProduct = result.getProduct();
            if ( null!=newProduct ) {
                try {
                    // Locale.getLanguage gives lower case, so German and English pass as "de" and
                    // "en" (matched case-insensitively); any other language, such as "fr", becomes
                    // "LO".
                    final String lang = Locale.getDefault().getLanguage();
                    String langID = "LO";
                    if ("DE".equalsIgnoreCase(lang) || "EN".equalsIgnoreCase(lang)) {
                        langID = lang;
                    }
                    GATPlugin.getAPI().translateProduct(newProduct, langID);
                } catch (ConfiguratorException e) {
                }
            }
        }
        
        
        return newProduct;
    }

    /**
     * Findet die Vorbelegung für den GAT.
     * @return Liefert die Auswahl als TakValue.
     */
    private static CTakValue findPresets(final CProduct product)  {
        CTakValue presets = null;
        if (product != null) {
          presets = GATHelper.createTakValueFromAttributes(product);
        }
        return presets;
      }

    /**
     * Builds a CTakValue named after the product's order number. It copies only attributes that
     * have a TAK id and a value, are flagged relevant for selection, and whose value is not a
     * Vector. The result is null when the product or its attribute list is null, and empty when no
     * attribute qualifies.
     */
    public static CTakValue createTakValueFromAttributes(final CProduct product) {
        CTakValue takValue = null;
        if ((product != null) && (product.getAttributes() != null)) {
          takValue = new CTakValue(product.getMlfb());
          for (final CAttribute attribute : product.getAttributes()) {
            if ((attribute != null) && (attribute.getTAKID() != null) && (attribute.getValue() != null)
                && !(attribute.getValue() instanceof Vector<?>) && attribute.isRelevantForSelection()) {
              takValue.setValue(attribute.getTAKID(), attribute.getValue());
            }
          }
        }
        return takValue;
      }
        
}
