package com.siemens.simaris.curves.construct;

import Common.Product.CProduct;

import com.siemens.simaris.ResourceProvider;
import com.siemens.simaris.curves.construct.ProtectiveDeviceFactory.CurveType;
import com.siemens.simaris.tripchar.model.curve.BaseCurve;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.CurvePoint.PartType;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.device.setting.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Builds the curve file name from a product attribute plus a folder and extension chosen by curve
 * type. Each data line holds two numbers. The second column becomes x and the first becomes y.
 */
public class CurveParser implements ICurveParser {

	/**
	 * Table for searching the TAKID which holds the name of the curve file.
	 */
	private final Map<CurveType, String> TAKID_FILENAME = new HashMap<CurveType, String>() {            
		{
            // Lower and upper tripping curves share one attribute. Only the extension in
            // FILEEXTENSION tells their files apart.
            put(CurveType.TRIPPING_CHARACTERISTIC_LOWER, "ADTA01000000");
            put(CurveType.TRIPPING_CHARACTERISTIC_UPPER, "ADTA01000000");
            put(CurveType.CUT_OFF_CURRENT, "GFBK04000000");
            put(CurveType.LET_THROUGH_ENERGY, "AEGK02010000");
        }
    };
	
	/**
	 * Table for searching the right extension of the curve file.
	 */
	private final Map<CurveType, String> FILEEXTENSION = new HashMap<CurveType, String>() {
        {
            // getBasename strips these extensions from the attribute value before fullName appends
            // them again.
            put(CurveType.TRIPPING_CHARACTERISTIC_LOWER, "_u.txt");
            put(CurveType.TRIPPING_CHARACTERISTIC_UPPER, "_o.txt");
            put(CurveType.CUT_OFF_CURRENT, ".txt");
            put(CurveType.LET_THROUGH_ENERGY, ".txt");
        }        
    };
	
	/**
	 * Table for searching the right path of the curve file.
	 */
	private final Map<CurveType, String> FILEPATH = new HashMap<CurveType, String>() {
        {
            put(CurveType.TRIPPING_CHARACTERISTIC_LOWER, ResourceProvider.AK_CURVES);
            put(CurveType.TRIPPING_CHARACTERISTIC_UPPER, ResourceProvider.AK_CURVES);
            put(CurveType.CUT_OFF_CURRENT, ResourceProvider.DS_CURVES);
            put(CurveType.LET_THROUGH_ENERGY, ResourceProvider.DE_CURVES);
        }        
    };

	/**
	 * Reading Tripping Characteristic data.
	 * 
	 * @param pProduct The CProduct.
	 * @param pCurve The CurveType.
	 * @param pFormat The array of the block formats.
	 * 
	 * @return The read tripping characteristic.
	 */
    public List<List<CurveData>> readTripChar(CProduct pProduct, CurveType pCurve, BlockFormat[] pFormat) {
        List<List<CurveData>> curveData = null;
        
        // Get file content
        String[] content = getContent(filename(pProduct, pCurve));
        
        // getContent never returns null. A missing name, missing file or empty file all end here
        // with null.
        if (content.length == 0) {
            return null;
        }

        // ParseExceptions are handled inside parseTripChar. Other failures land here and leave the
        // result null. Examples are running out of lines (NoSuchElementException) and bad numbers
        // (NumberFormatException).
        try {
            curveData = parseTripChar(content, pFormat);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(pProduct.getMlfb());
        }

        return curveData;
    }

    /**
     * Reading Cut-Off Current data.
     * 
     * @param pProduct The CProduct.
     * @param pIcu The Icu.
     * @param pWithPeakLine The flag whether a peak line should be added to the curve or not.
     * @param pCutAtIcu The flag whether the curve ends at Icu or not.
     * 
     * @return The read cut-off curve.
     */
    public ICharacteristicCurve readCutOffCurrent(CProduct pProduct, double pIcu, boolean pWithPeakLine, boolean pCutAtIcu) {
        ICharacteristicCurve letThroughCurrent = null;
        
        // Get file content
        String[] content = getContent(filename(pProduct, CurveType.CUT_OFF_CURRENT));
        
        // content is never null, so an empty file is caught by the points.length check instead.
        if (content != null) {
            // Read curve points from content
            CurvePoint[] points = readPoints(content);

            if ((points != null) && (points.length > 0)) {
                // The curve is always stretched at pIcu. The cut at pIcu follows only when
                // requested.
                letThroughCurrent = new BaseCurve(points).stretchRight(pIcu);
                
                if (pCutAtIcu) {
                	letThroughCurrent = letThroughCurrent.cutRight(pIcu);
                }
                
                if (pWithPeakLine) {
                    // The peak line must span the whole curve. Example: Icu 50 and an uncut curve
                    // ending at x 80 give maxVal 80. With the cut, maxVal is 50.
                    double maxVal = pCutAtIcu ? pIcu : Math.max(pIcu, letThroughCurrent.getBoundingBox().getMaxX());
                    // Line y = sqrt(2)·x starting at x 1. Example: maxVal 80 gives the end point
                    // (80, 113.14).
                    CurvePoint[] peakPoints = { new CurvePoint.Double(1.0, Math.sqrt(2.0)), new CurvePoint.Double(maxVal, maxVal * Math.sqrt(2.0)) };

                    ICharacteristicCurve[] curves = { letThroughCurrent, new BaseCurve(peakPoints) };
                    letThroughCurrent = BaseCurve.getLower(curves, true);
                }
            }
        }

        return letThroughCurrent;
    }

    /**
     * Reading Let Through Energy data.
     * 
     * @param pProduct The CProduct.
     * @param pIcu The Icu.
     * @param pCutAtIcu The flag whether the curve ends at Icu or not.
     * 
     * @return The read let through energy curve.
     */
    public ICharacteristicCurve readLetThroughEnergy(CProduct pProduct, double pIcu, boolean pCutAtIcu) {
        ICharacteristicCurve letThroughEnergy = null;
        
        // Get file content
        String[] content = getContent(filename(pProduct, CurveType.LET_THROUGH_ENERGY));
        
        if (content != null) {
            // Read curve points from content
            CurvePoint[] points = readPoints(content);

            if ((points != null) && (points.length > 0)) {
                letThroughEnergy = new BaseCurve(points).stretchRight(pIcu);
                
                if (pCutAtIcu) {
                	letThroughEnergy = letThroughEnergy.cutRight(pIcu);
                }
            }
        }

        return letThroughEnergy;
    }
	
	/**
	 * All formats read from one shared iterator in array order, so each block starts where the
	 * previous one ended. A ParseException discards every block collected so far and stops
	 * parsing, so the result is null.
	 */
	private static List<List<CurveData>> parseTripChar(String[] pLines, BlockFormat[] pBlockFormats) {
		List<List<CurveData>> curveData = new LinkedList<List<CurveData>>();
		
		if (pLines != null) {
        
    		Iterator<String> line = Arrays.asList(pLines).iterator();
            
            for (BlockFormat bf : pBlockFormats) {
                try {
					curveData.add(readBlock(bf, line));
				} catch (ParseException e) {
					e.printStackTrace();
					curveData.clear();
					return null;
				}
            }
            
            // check whether all lines are parsed
            if (line.hasNext()) {
            	// Extra lines are only reported, never treated as an error.
            	System.err.println("WARNING: ENTRIES LEFT:");
    	        while ( line.hasNext() ) {
                System.err.println(line.next());
                }
            }
        }
        
        return curveData;
	}

	private static List<CurveData> readBlock(BlockFormat pFormat, Iterator<String> pLine) throws ParseException {
		List<CurveData> cData = new LinkedList<CurveData>();
		
		Pair<Double,Double> header = null;
		int count = 0;
		CurvePoint[] points = null;
		
		// temporary variables
		String headerLine = null;
		double yOffset = 0.0;
		
		switch (pFormat) {
			case S:
				header = readPair(pLine.next());
				
				points = readN(pLine, PAIRS_SI, PartType.PART_S);
				// Header values are passed in swapped order, matching the swapped column order of
				// the points.
				cData.add(new CurveData(points, header.getSecond(), header.getFirst(), DEFAULT_TRIP_TIME_OFFSET));
				break;
				
			case S_SWITCHABLE:
				header = readPair(pLine.next());
				points = readN(pLine, PAIRS_SI, PartType.PART_S);
				cData.add(new CurveData(points, header.getSecond(), header.getFirst(), DEFAULT_TRIP_TIME_OFFSET));
				
				header = readPair(pLine.next());
				points = readN(pLine, PAIRS_SI, PartType.PART_S);
				cData.add(new CurveData(points, header.getSecond(), header.getFirst(), DEFAULT_TRIP_TIME_OFFSET));
				break;
				
			case I:
				header = readPair(pLine.next());
				points = readN(pLine, PAIRS_SI, PartType.PART_I);
				cData.add(new CurveData(points, points[0].getX(), header.getFirst(), DEFAULT_TRIP_TIME_OFFSET));
				break;
				
			case I_SWITCHABLE:
				header = readPair(pLine.next());
				points = readN(pLine, PAIRS_SI, PartType.PART_I);
				cData.add(new CurveData(points, points[0].getX(), header.getFirst(), DEFAULT_TRIP_TIME_OFFSET));
				
				header = readPair(pLine.next());
				points = readN(pLine, PAIRS_SI, PartType.PART_I);
				cData.add(new CurveData(points, points[0].getX(), header.getFirst(), DEFAULT_TRIP_TIME_OFFSET));
				break;
				
			case L:
				headerLine = pLine.next();
				header = readPair(headerLine);
				yOffset = readLast(headerLine);
				// The count is truncated toward zero: 3.9 reads 3 points. A negative count fails
				// in readN when the array is created.
				count = (int) (double) header.getFirst();
				
				points = readN(pLine, count, PartType.PART_L);
				cData.add(new CurveData(points, yOffset, header.getSecond()));
				break;
				
			case L_SWITCHABLE:
				headerLine = pLine.next();
				header = readPair(headerLine);
				yOffset = readLast(headerLine);
				count = (int) (double) header.getFirst();
				
				points = readN(pLine, count, PartType.PART_L);
				cData.add(new CurveData(points, yOffset, header.getSecond()));
				
				// The second point set reuses the first header's count, offset and parameter.
				// There is no second header line.
				points = readN(pLine, count, PartType.PART_L);
				cData.add(new CurveData(points, yOffset, header.getSecond()));
				break;

			// Five L blocks, each with its own header line.
			case MV_UMZ_ISI_IVI_IEI_ILTI:
				headerLine = pLine.next();
				header = readPair(headerLine);
				yOffset = readLast(headerLine);
				count = (int) (double) header.getFirst();
				
				points = readN(pLine, count, PartType.PART_L);
				cData.add(new CurveData(points, yOffset, header.getSecond()));

				headerLine = pLine.next();
				header = readPair(headerLine);
				yOffset = readLast(headerLine);
				count = (int) (double) header.getFirst();
				
				points = readN(pLine, count, PartType.PART_L);				
				cData.add(new CurveData(points, yOffset, header.getSecond()));

				headerLine = pLine.next();
				header = readPair(headerLine);
				yOffset = readLast(headerLine);
				count = (int) (double) header.getFirst();
				
				points = readN(pLine, count, PartType.PART_L);				
				cData.add(new CurveData(points, yOffset, header.getSecond()));

				headerLine = pLine.next();
				header = readPair(headerLine);
				yOffset = readLast(headerLine);
				count = (int) (double) header.getFirst();
				
				points = readN(pLine, count, PartType.PART_L);				
				cData.add(new CurveData(points, yOffset, header.getSecond()));
				
				headerLine = pLine.next();
				header = readPair(headerLine);
				yOffset = readLast(headerLine);
				count = (int) (double) header.getFirst();
				
				points = readN(pLine, count, PartType.PART_L);				
				cData.add(new CurveData(points, yOffset, header.getSecond()));
				break;
				
			// Four L blocks, each with its own header line.
			case MV_UMZ_ISI_IVI_IEI:
				headerLine = pLine.next();
				header = readPair(headerLine);
				yOffset = readLast(headerLine);
				count = (int) (double) header.getFirst();
				
				points = readN(pLine, count, PartType.PART_L);
				cData.add(new CurveData(points, yOffset, header.getSecond()));

				headerLine = pLine.next();
				header = readPair(headerLine);
				yOffset = readLast(headerLine);
				count = (int) (double) header.getFirst();
				
				points = readN(pLine, count, PartType.PART_L);				
				cData.add(new CurveData(points, yOffset, header.getSecond()));

				headerLine = pLine.next();
				header = readPair(headerLine);
				yOffset = readLast(headerLine);
				count = (int) (double) header.getFirst();
				
				points = readN(pLine, count, PartType.PART_L);				
				cData.add(new CurveData(points, yOffset, header.getSecond()));

				headerLine = pLine.next();
				header = readPair(headerLine);
				yOffset = readLast(headerLine);
				count = (int) (double) header.getFirst();
				
				points = readN(pLine, count, PartType.PART_L);				
				cData.add(new CurveData(points, yOffset, header.getSecond()));
				break;	
		}
		
		return cData;
	}
	
	private static CurvePoint[] readPoints(String[] pLines) {
		List<Pair<Double,Double>> pairs = readPairs(pLines);
		CurvePoint[] points = new CurvePoint[pairs.size()];
		
		int i = 0;
		for (Pair<Double,Double> pair : pairs) {
			points[i] = new CurvePoint.Double(pair.getSecond(), pair.getFirst());
			i++;
		}
		
		return points;
	}
	
	/**
	 * Consumes exactly pCount lines. Too few remaining lines throws NoSuchElementException.
	 */
	private static CurvePoint[] readN(Iterator<String> pLine, int pCount, PartType pPartType) throws ParseException {
		CurvePoint[] points = new CurvePoint[pCount]; 
		
		for (int i = 0; i < pCount; i++) {
			Pair<Double,Double> p = readPair(pLine.next());
			points[i] = new CurvePoint.Double(p.getSecond(), p.getFirst());
			points[i].setPartType(pPartType);
		}
		
		return points;
	}
	
	/**
	 * Only called after readPair has accepted the same line, so a separator is present.
	 */
	private static double readLast(String pLine) {
		String[] pair = null;
		
        // Dependent on the used separator ("\t", " ") the line will have a different delimeter.
        // Now parse the line.
        if (pLine.indexOf('\t') != -1) {
            // Tab takes precedence over space. In a line mixing both, only tabs split, so the
            // space-separated part stays inside one field.
            pair = pLine.split("\t");
        } else if (pLine.indexOf((int)' ') != -1) {
            pair = pLine.split(" ");
        }
        
        // A line with two fields has no offset and gives 0.0.
        if (pair.length > 2) {
            // A comma is accepted as the decimal separator: "0,05" parses as 0.05.
            return Double.parseDouble(pair[pair.length - 1].replace(',', '.'));
        } else {
        	return 0.0;
        }
	}

	private static Pair<Double,Double> readPair(String pLine) throws ParseException {
		String[] pair = null;
		
        // Dependent on the used separator ("\t", " ") the line will have a different delimeter.
        // Now parse the line.
        if (pLine.indexOf('\t') != -1) {
            // Fields must be separated by a single character. Repeated separators give empty
            // fields, which Double.valueOf rejects.
            pair = pLine.split("\t");
        } else if (pLine.indexOf((int)' ') != -1) {
            pair = pLine.split(" ");
        }
        
    	// check
    	if (pair == null) {
        	throw new ParseException("unable to parse line '" + pLine + "'", 0);
        }
        
    	// only take first two elements
        if (pair.length >= 2) {
            String[] tmp = pair;
            pair = new String[] { tmp[0], tmp[1] };
        }
        
        if (pair.length != 2) {
        	throw new ParseException("unable to parse line '" + pLine + "'", 0);
        }
        
        // A NumberFormatException from here is not a ParseException, so it passes through the
        // ParseException handlers.
        return new Pair<Double,Double>(Double.valueOf(pair[0].replace(',', '.')), Double.valueOf(pair[1].replace(',', '.')));
	}
	
	private static List<Pair<Double,Double>> readPairs(String[] pLines) {
		List<Pair<Double,Double>> pairs = new LinkedList<Pair<Double,Double>>();
		
		if (pLines != null) {
			for (String line : pLines) {
				try {
					pairs.add(readPair(line));
				} catch (ParseException e) {
					e.printStackTrace();
					// A bad line drops every pair read before it and stops reading.
					// The result is then empty.
					pairs.clear();
					return pairs;
				}
			}
		}
		
		return pairs;
	}
	
	private String filename(CProduct pProduct, CurveType pCurve) {
        String filename = getBasename(pProduct, pCurve);

        if (filename != null) {
            filename = fullName(pCurve, filename);
        }

        return filename;
    }

    /**
     * Method to get the basename of a specified CurveType. 
     * Every CurveType has a TAKID and a file extension. 
     * The name of the curve file is taken from the product attribute and then the file extension is removed.
     * 
     * @param product The CProduct.
     * @param curveType The CurveType.
     * 
     * @return The basename of the curve file.
     */
    private String getBasename(CProduct product, CurveType curveType) {
        String filename = product.getStringValueOfAttributeByTAKID(TAKID_FILENAME.get(curveType));
        
        if (filename != null) {
            // Removes the type-specific extension and then ".txt". Each removal drops everything
            // from the last occurrence onward, even when that occurrence is not at the end.
            // Example: "abc_u.txt" for the lower curve becomes "abc". A match at index 0 is kept,
            // so a name that is only the extension stays unchanged.
            for (String ext: new String[] {FILEEXTENSION.get(curveType), ".txt"}) {
                if (ext != null) {
                    int beginOfExtension = filename.lastIndexOf(ext);

                    if (beginOfExtension > 0) {
                        filename = filename.substring(0, beginOfExtension);
                    }
                }
            }
        }

        return filename;
    }

    /**
     * Set the file path, basename (filename) and file extension together.
     * 
     * @param pCurveType The CurveType.
     * @param pFilename The basename of the file.
     * 
     * @return The full filename of the file.
     */
    private String fullName(CurveType pCurveType, String pFilename) {
        // Example: LET_THROUGH_ENERGY with basename "abc" gives "DE_Kennlinien/abc.txt".
        return FILEPATH.get(pCurveType) + pFilename + FILEEXTENSION.get(pCurveType);
    }
    
    /**
     * Read file content from the resource provider as text file.
     * 
     * @param pFilename The full filename of the file.
     * 
     * @return The text file content.
     */
    private static String[] getContent(String pFilename) {
        // Lines are trimmed and blank ones dropped, so parsers can consume lines by position. The
        // result is never null. A null name or a missing stream gives an empty array, and a read
        // error keeps the lines read so far.
        List<String> content = new LinkedList<String>();

        if (pFilename != null) {
            InputStream inputStream = ResourceProvider.getInputStream(pFilename);

            if (inputStream != null) {
                // No charset is given, so the platform default decodes the file.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                try {
                    String line = reader.readLine();

                    while (line != null) {
                        String trimmed = line.trim();

                        // Ignore empty lines
                        if (!trimmed.isEmpty()) {
                            content.add(trimmed);
                        }

                        line = reader.readLine();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Closed even after a read failure. Closing the underlying stream is enough, as
                // the reader holds no other resource.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // Convert to array of strings
        return content.toArray(new String[content.size()]);
    }
}
