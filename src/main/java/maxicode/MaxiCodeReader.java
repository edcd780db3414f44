/*
 * Decodes a MaxiCode only from an image holding just the symbol: it takes the box around every set
 * pixel, samples a 30 by 33 module grid inside it, packs the modules into 144 six-bit codewords
 * through the table a_2.a, and runs decoder.a over codeword blocks. The low four bits of codeword
 * 0 give the mode, which fixes the block sizes and how the text is assembled. A stray mark
 * anywhere in the image widens the box and shifts every sample.
 */
package maxicode;

import app.data.d_2;

import bf.a_2;
import bf.b_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import qe.c_2;
import qe.e_2;
import qe.h_2;
import qe.k;
import qe.m_2;
import qe.n_2;
import qe.o_2;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements k {

    /**
     * Shared empty array, so results carry no corner points.
     */
    public static final o_2[] NO_POINTS = new o_2[0];
    public final b_2 decoder = new b_2(0);

    /**
     * Locates and decodes a MaxiCode in an image. Only pure barcodes are supported, so the
     * pure-barcode hint must be present.
     */
    @Override
    public final m_2 a(d_2 image, Map map) throws qe.b_2, e_2, h_2 {
        // No symbol search is done, so the pure-barcode hint is required; a null map counts as
        // missing.
        if (map == null || !map.containsKey(c_2.PURE_BARCODE)) {
            throw h_2.d;
        }
        ue.b_2 bits = image.o();

        // Smallest rectangle enclosing all set bits: left, top, width, height
        int matrixWidth = bits.b;
        int matrixHeight = bits.c;
        int minX = matrixWidth;
        int minY = matrixHeight;
        int maxX = -1;
        int maxY = -1;
        // Mins start at the size and maxes at -1, so an all-clear matrix leaves max below min and
        // is rejected.
        for (int y = 0; y < matrixHeight; y++) {
            for (int x32 = 0; x32 < bits.d; x32++) {
                int theBits = bits.e[bits.d * y + x32];
                if (theBits != 0) {
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                    // Word x32 holds 32 columns starting at x32 * 32; bit k is column x + k.
                    int x = x32 << 5;
                    // Searched only when this word could lower minX: shifting left by 31 - bit
                    // stays zero until bit reaches the lowest set bit, so 0b1000 stops at 3.
                    if (x < minX) {
                        int bit = 0;
                        while ((theBits << (31 - bit)) == 0) {
                            bit++;
                        }
                        if (x + bit < minX) {
                            minX = x + bit;
                        }
                    }
                    // The highest set bit is found by unsigned shifts down from 31; 0b1000 again
                    // stops at 3.
                    if (x + 31 > maxX) {
                        int bit = 31;
                        while ((theBits >>> bit) == 0) {
                            bit--;
                        }
                        if (x + bit > maxX) {
                            maxX = x + bit;
                        }
                    }
                }
            }
        }
        int[] bounds;
        if (maxX >= minX && maxY >= minY) {
            bounds = new int[]{minX, minY, maxX - minX + 1, maxY - minY + 1};
        } else {
            bounds = null;
        }
        if (bounds == null) {
            throw h_2.d;
        }
        int left = bounds[0];
        int top = bounds[1];
        int width = bounds[2];
        int height = bounds[3];

        // Sample the 30x33 module grid; odd rows are shifted by half a module
        int[] bitarrarray = new int[33];
        for (int y = 0; y < 33; y++) {
            // Rows are sampled at their centres: height 330 gives 5, 15, 25 and so on, plus top.
            int iy = (height / 2 + y * height) / 33 + top;
            for (int x = 0; x < 30; x++) {
                // With width 300, even rows sample columns 5, 15 up to 295 and odd rows 10, 20 up
                // to 300, which the clamp turns into 299.
                int ix = Math.min(((y & 0x01) * width / 2 + width / 2 + x * width) / 30, width - 1) + left;
                if (bits.b(ix, iy)) {
                    // x stays under 32, so each row's 30 modules fit in the one int at index y.
                    bitarrarray[x / 32 + y] |= 1 << (x & 0x1F);
                }
            }
        }

        b_2 rsDecoder = decoder;

        byte[] codewords = new byte[144];
        for (int y = 0; y < 33; y++) {
            // A non-negative entry b sends the module to codeword b / 6 at bit 5 - b % 6, most
            // significant first, so b = 13 sets bit 4 of codeword 2; negative entries are skipped.
            int[] widthsy = a_2.a[y];
            for (int x = 0; x < 30; x++) {
                int b = widthsy[x];
                if (b >= 0) {
                    if (((bitarrarray[x / 32 + y] >>> (x & 0x1F)) & 0x01) != 0) {
                        codewords[b / 6] |= (byte) (1 << (5 - (b % 6)));
                    }
                }
            }
        }

        // Codeword 0 holds the mode, so this pass over the leading block comes before the mode is
        // read.
        rsDecoder.a(0, 10, 10, 0, codewords);

        // Only modes 2 to 5 are accepted; any other value fails with e_2.a().
        int mode = codewords[0] & 0x0F;

        byte[] datawords;

        switch (mode) {
            case 2:
            case 3:
            case 4:
                // Block sizes differ per mode, and the data length follows as 10 + 84 = 94 or 10 +
                // 68 = 78.
                rsDecoder.a(20, 84, 40, 1, codewords);
                rsDecoder.a(20, 84, 40, 2, codewords);
                datawords = new byte[94];
                break;
            case 5:
                rsDecoder.a(20, 68, 56, 1, codewords);
                rsDecoder.a(20, 68, 56, 2, codewords);
                datawords = new byte[78];
                break;
            default:
                throw e_2.a();
        }

        // Data words are codewords 0 to 9 followed by those from index 20, skipping 10 to 19; mode
        // 4 copies 84 from index 20.
        System.arraycopy(codewords, 0, datawords, 0, 10);
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
        StringBuilder value = new StringBuilder(144);
        String mcResult = "";
        String mcResultModeClass = "";
        String mcSCData = "";
        switch (mode) {
            case 2:
            case 3:
                if (mode == 2) {
                    int postcode = a_2.a(datawords, new byte[]{});
                    int threeDigitPostcode = a_2.a(datawords, new byte[]{});
                    DecimalFormat threeDigitPostcodeDecimalFormat = new DecimalFormat("0000000000".substring(0, threeDigitPostcode));

                    mcResultModeClass = threeDigitPostcodeDecimalFormat.format(postcode);
                } else {
                    char[] postcodeA = new char[6];
                    postcodeA[0] = a_2.b[0].charAt(a_2.a(datawords, new byte[]{}));
                    postcodeA[1] = a_2.b[0].charAt(a_2.a(datawords, new byte[]{}));
                    postcodeA[2] = a_2.b[0].charAt(a_2.a(datawords, new byte[]{}));
                    postcodeA[3] = a_2.b[0].charAt(a_2.a(datawords, new byte[]{}));
                    postcodeA[4] = a_2.b[0].charAt(a_2.a(datawords, new byte[]{}));
                    postcodeA[5] = a_2.b[0].charAt(a_2.a(datawords, new byte[]{}));
                    mcResultModeClass = String.valueOf(postcodeA);
                }
                NumberFormat countryCodeDecimalFormat = new DecimalFormat("");
                String countryCode = countryCodeDecimalFormat.format(a_2.a(datawords, new byte[]{}));
                String serviceCode = countryCodeDecimalFormat.format(a_2.a(datawords, new byte[]{}));

                mcSCData = a_2.b(10, 84, datawords);
                value.append(mcSCData);
                if (value.toString().startsWith("")) {
                    value.insert(9, mcResultModeClass + "" + countryCode + "" + serviceCode + "");
                } else {
                    value.insert(0, mcResultModeClass + "" + countryCode + "" + serviceCode + "");
                }
                break;
            case 4:
                // Modes 4 and 5 differ only in the end argument, 93 or 77, one less than their
                // data length.
                mcResult = a_2.b(1, 93, datawords);
                value.append(mcResult);
                break;
            case 5:
                mcResult = a_2.b(1, 77, datawords);
                value.append(mcResult);
                break;
        }

        String result = value.toString();

        // The mode number is attached as the error-correction level.
        String ecLevel = String.valueOf(mode);

        m_2 r = new m_2(result,
                datawords,
                NO_POINTS,
                qe.a_2.MAXICODE);
        if (ecLevel != null) {
            r.b(n_2.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return r;
    }


    @Override
    public final void reset() {
    }

}
