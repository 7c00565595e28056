/*
 * Renders a ten-row, four-column table of galaxy simulation parameters and statistics into the
 * off-screen buffer inherited from PeltaraCanvas. A GalaxyProperties object arrives through the
 * sized constructor or updateProperties, and each of them stores it and then calls drawAll.
 * drawAll clears the buffer, draws the grid, writes bold labels with plain values beside them, and
 * then requests a repaint. Physical values show SI text on one line and, below it, a conversion
 * taken from the application-wide galaxy returned by GalaxSee.getGalaxy(). Both fonts are static,
 * so every instance shares them.
 */
package org.peltara.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

import org.peltara.application.GalaxSee;
import org.peltara.data.GalaxyProperties;
import org.peltara.utility.StrLib;

public class GalaxyInfoCanvas extends PeltaraCanvas {

    /**
     * Used for every value string. The sized constructor replaces it, and because the field is
     * static the new size applies to all instances.
     */
    private static Font plainFont = new Font("Dialog", Font.PLAIN, 12);    /** Font for printing titles. */

    private static Font boldFont = new Font("Dialog", Font.BOLD, 12);    // bold font
    /**
     * Must equal the number of rows drawAll writes, which is ten: title rows 0 and 4, three
     * parameter rows and five data rows. The cell height is the canvas height divided by this,
     * with integer truncation.
     */
    public static final int NUM_ROWS = 10;    /* Grid size. */

    /**
     * The column boundaries are not evenly spaced, because drawAll moves the second and third
     * dividers right by a third and a sixth of a column width.
     */
    public static final int NUM_COLS = 4;    // no. of cols in grid
    private static final long serialVersionUID = 693673501606887153L;    // required by Serializable
    
    /**
     * Read on every drawAll. It must be non-null before drawAll runs with a buffer, since every
     * value line dereferences it, and the blank constructor leaves it null.
     */
    protected GalaxyProperties properties;    /* Set of Galaxy Properties to draw */

    /** Create a blank canvas */
    public GalaxyInfoCanvas() {
    }

    /**
     * Create a canvas of the given size showing the given properties
     * with fonts of the given size.
     */
    public GalaxyInfoCanvas(int w, int h, GalaxyProperties properties, int fontSize) {
        super(w, h);
        // The superclass has already set up the w by h canvas, and the properties must be stored
        // before drawAll below reads them.
        this.properties = properties;

        // Replacing the static fonts here changes the text size for existing and later instances
        // alike, including those made with the blank constructor.
        plainFont = new Font("Dialog", Font.PLAIN, fontSize);
        boldFont = new Font("Dialog", Font.BOLD, fontSize);

        drawAll();
    }

    /**
     * Update the properties.
     */
    public void updateProperties(GalaxyProperties properties) {
        // Only the reference is kept, so later changes to the same object appear only at the next
        // drawAll.
        this.properties = properties;

        drawAll();
    }

    /** Draw everything in the buffer. */
    @Override
    public void drawAll() {
        // With no buffer there is nothing to draw into. The method then returns without reading
        // properties or requesting a repaint.
        if (buf == null) {
            return;
        }

        // Only the font heights are used, to centre baselines vertically. A one-line cell puts its
        // baseline (cellHeight + height) / 2 below the row top, so 30 and 14 give 22.
        FontMetrics fmbold = buf.getFontMetrics(boldFont);    // bold font metrics to use for buffer
        FontMetrics fmplain = buf.getFontMetrics(plainFont);    // main font metrics to use for buffer

        // draw background
        buf.setColor(Color.white);
        // Clearing the whole canvas first lets repeated calls from updateProperties replace the
        // old values instead of drawing text over text.
        buf.fillRect(0, 0, getSize().width, getSize().height);

        // draw grid lines
        buf.setColor(Color.black);

        // Integer division can leave a strip at the bottom. A height of 305 gives cells of 30, so
        // the last horizontal line sits at 270 while the vertical lines still run to 305.
        int cellHeight = getSize().height / NUM_ROWS;    // height of each row
        int cellWidth = getSize().width / NUM_COLS;    // width of each column
        // For a width of 400, cellWidth is 100 and middleShift is 33, so the dividers fall at 100,
        // 233 and 316. Third-column labels then start at 238 and fourth-column values at 321.
        int middleShift = cellWidth / 3;    // for box line and labels in middle column cells

        // vertical box lines
        for (int i = 1; i < NUM_COLS; i++) {
            int shift = 0;

            // Divider 2 uses the full middleShift and divider 3 uses half of it, matching the x
            // offsets the text calls use for the third and fourth columns. Each divider is drawn
            // as two segments so that rows 0 and 4 stay open.
            if (i == 2) {
                shift = middleShift;
            }

            if (i == 3) {
                shift = middleShift / 2;
            }

            // skip drawing the box lines in the two title rows
            buf.drawLine(i * cellWidth + shift, cellHeight, i * cellWidth + shift, 4 * cellHeight);
            buf.drawLine(i * cellWidth + shift, 5 * cellHeight, i * cellWidth + shift, getSize().height);
        }

        // horizontal box lines
        for (int i = 1; i < NUM_ROWS; i++) {
            // Horizontal lines run across the full width at every multiple of cellHeight,
            // including the edges of the title rows.
            buf.drawLine(0, i * cellHeight, getSize().width, i * cellHeight);
        }

        // draw text
        int rowNumber = 0;    // next row number to use
        int padding = 5;    // horizontal padding between label start and left edge of grid cell
        String str;
        buf.setFont(boldFont);
        // Row 0 holds the first title, and its baseline uses the same centring formula with
        // rowNumber still 0.
        buf.drawString("Parameters", padding, ((cellHeight + fmbold.getHeight()) / 2));
        rowNumber++;    // title row

        // Print parameters
        str = "Galaxy Type:";
        // Every data row follows the same order: a bold label, then a plain value one cellWidth to
        // the right, then a bold label and plain value in the shifted third and fourth columns.
        // The font is switched before each drawString because drawString uses whatever font is
        // current.
        buf.drawString(str, padding, (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        str = properties.getGalaxyType();
        buf.drawString(str, padding + cellWidth, (rowNumber * cellHeight) + ((cellHeight + fmplain.getHeight()) / 2));

        buf.setFont(boldFont);
        str = "Timestep: ";
        buf.drawString(str, padding + cellWidth * 2 + middleShift,
                (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        str = properties.getTimestep() + " " + properties.getTimestep_units();
        buf.drawString(str, padding + 3 * cellWidth + middleShift / 2,
                (rowNumber * cellHeight) + ((cellHeight + fmplain.getHeight()) / 2));
        rowNumber++;

        buf.setFont(boldFont);
        str = "Stars:";
        buf.drawString(str, padding, (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        str = properties.getNumStars() + "";
        buf.drawString(str, padding + cellWidth, (rowNumber * cellHeight) + ((cellHeight + fmplain.getHeight()) / 2));

        buf.setFont(boldFont);
        str = "Integration Method: ";
        // Two labels share this cell, so their baselines sit at one third and two thirds of the
        // row height plus half the font height. A row height of 30 and a font height of 14 give 17
        // and 27 below the row top.
        buf.drawString(str, padding + cellWidth * 2 + middleShift,
                (rowNumber * cellHeight) + cellHeight / 3 + fmbold.getHeight() / 2);
        str = "Force Method: ";
        buf.drawString(str, padding + cellWidth * 2 + middleShift,
                (rowNumber * cellHeight) + 2 * cellHeight / 3 + fmbold.getHeight() / 2);
        buf.setFont(plainFont);
        str = properties.getIntegration_method();
        buf.drawString(str, padding + 3 * cellWidth + middleShift / 2,
                (rowNumber * cellHeight) + cellHeight / 3 + fmplain.getHeight() / 2);
        str = properties.getForceMethod();
        buf.drawString(str, padding + 3 * cellWidth + middleShift / 2,
                (rowNumber * cellHeight) + 2 * cellHeight / 3 + fmplain.getHeight() / 2);
        rowNumber++;

        buf.setFont(boldFont);
        str = "Box edge:";
        buf.drawString(str, padding, (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        str = properties.getBox_edge() + " " + properties.getBox_units();
        buf.drawString(str, padding + cellWidth, (rowNumber * cellHeight) + ((cellHeight + fmplain.getHeight()) / 2));

        buf.setFont(boldFont);
        str = "Shield radius: ";
        buf.drawString(str, padding + cellWidth * 2 + middleShift,
                (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        str = properties.getShield_radius() + " " + properties.getShield_radius_units();
        buf.drawString(str, padding + 3 * cellWidth + middleShift / 2,
                (rowNumber * cellHeight) + ((cellHeight + fmplain.getHeight()) / 2));
        rowNumber++;

        buf.setFont(boldFont);
        str = "Simulation Data";
        buf.drawString(str, padding, (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        rowNumber++;    // title row

        // There is no setFont call here because the bold font set for the section title is still
        // current.
        buf.drawString("Elapsed time:", padding, (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        // Elapsed time and animation speed pass 1 to StrLib.round, while the energy, ratio,
        // momentum and centre-of-mass values below pass 3.
        str = StrLib.round(properties.getElapsed_time(), 1) + " " + properties.getElapsed_time_units();
        buf.drawString(str, padding + cellWidth, (rowNumber * cellHeight) + ((cellHeight + fmplain.getHeight()) / 2));
        buf.setFont(boldFont);
        str = "Animation speed: ";
        buf.drawString(str, padding + cellWidth * 2 + middleShift,
                (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        str = StrLib.round(properties.getIterations_per_second(), 1) + " iter/sec";
        buf.drawString(str, padding + 3 * cellWidth + middleShift / 2,
                (rowNumber * cellHeight) + ((cellHeight + fmplain.getHeight()) / 2));
        rowNumber++;

        buf.setFont(boldFont);
        str = "Energy:";
        buf.drawString(str, padding, (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        str = StrLib.round(properties.getEnergy(), 3) + " J";
        buf.drawString(str, padding + cellWidth, (rowNumber * cellHeight) + cellHeight / 3 + fmplain.getHeight() / 2);
        // The lower line converts the same energy through the application's galaxy object and
        // appends that object's unit text. It therefore depends on what GalaxSee.getGalaxy returns
        // at draw time, not only on the stored properties.
        str = StrLib.round(GalaxSee.getGalaxy().energyToAstronomical(properties.getEnergy()), 3) +
                GalaxSee.getGalaxy().getAstroEnergyUnits();
        buf.drawString(str, padding + cellWidth, (rowNumber * cellHeight) + 2 * cellHeight / 3 + fmplain.getHeight() / 2);
        buf.setFont(boldFont);
        str = "PE/E:";
        buf.drawString(str, padding + cellWidth * 2 + middleShift,
                (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        // The ratio is computed here by dividing the potential energy by the total energy, both
        // read from the same properties object.
        str = StrLib.round(properties.getPotentialEnergy() / properties.getEnergy(), 3);
        buf.drawString(str, padding + 3 * cellWidth + middleShift / 2,
                (rowNumber * cellHeight) + ((cellHeight + fmplain.getHeight()) / 2));
        rowNumber++;

        buf.setFont(boldFont);
        str = "X Momentum:";
        buf.drawString(str, padding, (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        // Indexes 0, 1 and 2 of the momentum and centre-of-mass arrays feed the X, Y and Z rows,
        // so both arrays need at least three elements.
        str = StrLib.round(properties.getMomentum()[0], 3) + " kg m/s";
        buf.drawString(str, padding + cellWidth, (rowNumber * cellHeight) + cellHeight / 3 + fmplain.getHeight() / 2);
        str = StrLib.round(GalaxSee.getGalaxy().momentumToAstronomical(properties.getMomentum()[0]), 3) +
                GalaxSee.getGalaxy().getAstroMomentumUnits();
        buf.drawString(str, padding + cellWidth, (rowNumber * cellHeight) + 2 * cellHeight / 3 + fmplain.getHeight() / 2);
        buf.setFont(boldFont);
        str = "X Center of Mass:";
        buf.drawString(str, padding + cellWidth * 2 + middleShift,
                (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        str = StrLib.round(properties.getCenterOfMass()[0], 3) + " m";
        buf.drawString(str, padding + 3 * cellWidth + middleShift / 2,
                (rowNumber * cellHeight) + cellHeight / 3 + fmplain.getHeight() / 2);
        str = StrLib.round(GalaxSee.getGalaxy().distanceToAstronomical(properties.getCenterOfMass()[0]), 3) +
                GalaxSee.getGalaxy().getAstroDistanceUnits();
        buf.drawString(str, padding + 3 * cellWidth + middleShift / 2,
                (rowNumber * cellHeight) + 2 * cellHeight / 3 + fmplain.getHeight() / 2);
        rowNumber++;

        buf.setFont(boldFont);
        str = "Y Momentum:";
        buf.drawString(str, padding, (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        str = StrLib.round(properties.getMomentum()[1], 3) + " kg m/s";
        buf.drawString(str, padding + cellWidth, (rowNumber * cellHeight) + cellHeight / 3 + fmplain.getHeight() / 2);
        str = StrLib.round(GalaxSee.getGalaxy().momentumToAstronomical(properties.getMomentum()[1]), 3) +
                GalaxSee.getGalaxy().getAstroMomentumUnits();
        buf.drawString(str, padding + cellWidth, (rowNumber * cellHeight) + 2 * cellHeight / 3 + fmplain.getHeight() / 2);
        buf.setFont(boldFont);
        str = "Y Center of Mass:";
        buf.drawString(str, padding + cellWidth * 2 + middleShift,
                (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        str = StrLib.round(properties.getCenterOfMass()[1], 3) + " m";
        buf.drawString(str, padding + 3 * cellWidth + middleShift / 2,
                (rowNumber * cellHeight) + cellHeight / 3 + fmplain.getHeight() / 2);
        str = StrLib.round(GalaxSee.getGalaxy().distanceToAstronomical(properties.getCenterOfMass()[1]), 3) +
                GalaxSee.getGalaxy().getAstroDistanceUnits();
        buf.drawString(str, padding + 3 * cellWidth + middleShift / 2,
                (rowNumber * cellHeight) + 2 * cellHeight / 3 + fmplain.getHeight() / 2);
        rowNumber++;

        buf.setFont(boldFont);
        str = "Z Momentum:";
        buf.drawString(str, padding, (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        str = StrLib.round(properties.getMomentum()[2], 3) + " kg m/s";
        buf.drawString(str, padding + cellWidth, (rowNumber * cellHeight) + cellHeight / 3 + fmplain.getHeight() / 2);
        str = StrLib.round(GalaxSee.getGalaxy().momentumToAstronomical(properties.getMomentum()[2]), 3) +
                GalaxSee.getGalaxy().getAstroMomentumUnits();
        buf.drawString(str, padding + cellWidth, (rowNumber * cellHeight) + 2 * cellHeight / 3 + fmplain.getHeight() / 2);
        buf.setFont(boldFont);
        str = "Z Center of Mass:";
        buf.drawString(str, padding + cellWidth * 2 + middleShift,
                (rowNumber * cellHeight) + ((cellHeight + fmbold.getHeight()) / 2));
        buf.setFont(plainFont);
        str = StrLib.round(properties.getCenterOfMass()[2], 3) + " m";
        buf.drawString(str, padding + 3 * cellWidth + middleShift / 2,
                (rowNumber * cellHeight) + cellHeight / 3 + fmplain.getHeight() / 2);
        str = StrLib.round(GalaxSee.getGalaxy().distanceToAstronomical(properties.getCenterOfMass()[2]), 3) +
                GalaxSee.getGalaxy().getAstroDistanceUnits();
        buf.drawString(str, padding + 3 * cellWidth + middleShift / 2,
                (rowNumber * cellHeight) + 2 * cellHeight / 3 + fmplain.getHeight() / 2);

        // The repaint is requested once, after the whole table has been written into the buffer.
        repaint();
    }
}
