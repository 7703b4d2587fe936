/*
 * Builds a one-page characteristic PDF from a form template: it fills the template's fields with
 * language, disclaimer, description and model number, then, when a curves panel is given, paints
 * that panel onto page 1 through an iText Graphics2D. execute writes into a new buffer that
 * getResult returns, so execute must run first. For the painting, the shared J2DSizeProperties
 * font is switched to a TrueType font loaded from the plugin's font file and set back afterwards.
 */
package com.siemens.simaris.curves.output.util;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.FontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGraphics2D;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.siemens.simaris.curves.output.OutputPlugin;
import com.siemens.simaris.curves.output.internal.OutputMessages;
import com.siemens.simaris.curves.output.model.PdfContent;
import com.siemens.simaris.curves.output.worker.OutputCommand;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.ui.J2DCurvesPanel;
import com.siemens.simaris.tripchar.ui.J2DSizeProperties;

import java.awt.Font;
import java.awt.Graphics2D;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.eclipse.core.runtime.FileLocator;

public class CharacteristicCommand implements OutputCommand {

	/**
	 * Created anew by each execute.
	 */
	private ByteArrayOutputStream mOut;
	private final String mType;
	private final String mModelNumber;
	private final J2DCurvesPanel mJ2DCurvesPanel;

	public CharacteristicCommand(String type, String modelNumber, J2DCurvesPanel j2dCurvesPanel) {
		mType = type;
		mModelNumber = modelNumber;
		mJ2DCurvesPanel = j2dCurvesPanel;
	}

	@Override
	public void execute() {
		mOut = new ByteArrayOutputStream();
		try {
			final PdfReader reader = new PdfReader(FileLocator.toFileURL(PdfContent.TEMPLATE_URL));
			final PdfStamper stamper = new PdfStamper(reader, mOut);
			final AcroFields forms = stamper.getAcroFields();

			// The substitution font is used for field text that the fields' own fonts cannot show.
			forms.addSubstitutionFont(OutputPlugin.font);
			forms.setField("language", OutputPlugin.sLanguage);
			forms.setField("disclaimer_heading", OutputMessages.pdf_disclaimer_heading);
			forms.setField("disclaimer_content", OutputMessages.pdf_disclaimer_content);
			forms.setField("description", mType);
			forms.setField("model_number", String.format("%s %s", OutputMessages.pdf_model_label, mModelNumber));

			// Over-content is drawn on top of the template's page 1.
			final PdfContentByte cb = stamper.getOverContent(1);
			if (mJ2DCurvesPanel != null) {
				// Every AWT font the panel uses is drawn with the plugin's PDF font, so the output
				// does not depend on the machine's installed fonts.
				final FontMapper fontMapper = new FontMapper() {

					@Override
					public BaseFont awtToPdf(Font font) {
						// Every java Font used in the graphic is mapped to the
						// plugin's PDF font.
						return OutputPlugin.font;
					}

					@Override
					public Font pdfToAwt(BaseFont font, int size) {
						return null;
					}
				};

				// The canvas reaches from the page origin to the image rectangle's right and top
				// edges. For example, a rectangle with left 30, width 500, bottom 100 and height
				// 400 gives a 530 x 500 canvas whose top edge lies at the rectangle's top.
				final Graphics2D g2 = cb.createGraphics(PdfContent.IMAGE_RECT.getWidth() + PdfContent.IMAGE_RECT.getLeft(), PdfContent.IMAGE_RECT.getHeight()
						+ PdfContent.IMAGE_RECT.getBottom(), fontMapper);
				
				// Shifting by the left edge puts x=0 on the rectangle's left side. No vertical
				// shift is needed because Graphics2D y runs downward from the canvas top, which
				// already matches the rectangle's top.
				g2.translate(PdfContent.IMAGE_RECT.getLeft(), 0.0);
				
				final Font oldFont = J2DSizeProperties.getFont();
				final File fontFile = new File(OutputPlugin.FONT_FILENAME);
				final Font font = Font.createFont(Font.TRUETYPE_FONT, fontFile);
				J2DSizeProperties.setFont(font);
				// The font is set directly on the graphics object only when it is iText's
				// PdfGraphics2D.
				if(PdfGraphics2D.class.isInstance(g2)){
					PdfGraphics2D.class.cast(g2).setFont(font); 
				}
				
				// The panel is laid out to the rectangle's size, so the curves fill the image
				// area.
				mJ2DCurvesPanel.setSize(new CurvePoint.Double(PdfContent.IMAGE_RECT.getWidth(), PdfContent.IMAGE_RECT.getHeight()));
				mJ2DCurvesPanel.paintOn(g2);
				
				// Restores the font the rest of the application was using.
				J2DSizeProperties.setFont(oldFont); 
			}
			stamper.close();
		} catch (Exception exc) {
			exc.printStackTrace();
			throw new IllegalStateException(exc);
		}
	}

	@Override
	public byte[] getResult() {
		return mOut.toByteArray();
	}

}
