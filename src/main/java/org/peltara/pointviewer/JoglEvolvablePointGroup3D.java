package org.peltara.pointviewer;

import javax.media.opengl.GL;

import org.peltara.application.GalaxSee;
import org.peltara.geometry.PointGroup3D;
import org.peltara.geometry.PointGroupCreator3D;
import org.peltara.geometry.dynamic.PointGroupEvolver3D;
import org.peltara.graphics.Colors;
import org.peltara.graphics.RGBA;

/**
 * Pairs a point group with the renderer, colors, creator and evolver used to draw and step it.
 */
public class JoglEvolvablePointGroup3D {

  /**
   * Upper limit on points drawn per frame; larger groups are sampled.
   */
  public static final int MAX_STARS_TO_DRAW = 1000;
  private RGBA[] rgba = null;
  private RGBA universalColor = null;
  private JoglShapeRenderer3D shapeRenderer;
  private PointGroup3D pointGroup;
  private PointGroupCreator3D pointGroupCreator;
  private PointGroupEvolver3D pointGroupEvolver;

  public JoglEvolvablePointGroup3D() {
  }

  /**
   * Builds the point group straight away from the creator, so the creator must be non-null.
   */
  public JoglEvolvablePointGroup3D(RGBA rgba, JoglShapeRenderer3D shapeRenderer, PointGroupCreator3D pointGroupCreator, PointGroupEvolver3D pointGroupEvolver) {
    setShapeRenderer(shapeRenderer);
    setPointGroupCreator(pointGroupCreator);
    setPointGroup(pointGroupCreator.create());
    setPointGroupEvolver(pointGroupEvolver);
    setRGBA(rgba);
  }

  public JoglEvolvablePointGroup3D(RGBA[] rgba, JoglShapeRenderer3D shapeRenderer, PointGroupCreator3D pointGroupCreator, PointGroupEvolver3D pointGroupEvolver) {
    setShapeRenderer(shapeRenderer);
    setPointGroupCreator(pointGroupCreator);
    setPointGroup(pointGroupCreator.create());
    setPointGroupEvolver(pointGroupEvolver);
    setRGBA(rgba);
  }

  /**
   * 
   * Renders at most MAX_STARS_TO_DRAW evenly spaced points of this point group
   * using the specified GL, skipping points whose color is hidden.
   */
  public void render(GL gl) {
    PointGroup3D group = getPointGroup();
    // Stride between sampled points, never below 1; 2500 points give 2.5, drawing indices 0, 2, 5,
    // 7, and so on.
    double interval = Math.max(1f, (double) group.size() / (double) MAX_STARS_TO_DRAW);
    for (int i = 0; i < Math.min(MAX_STARS_TO_DRAW, group.size()); i++) {
      // Clamped to the last index to guard against floating-point rounding at the end of the
      // range.
      int starIndexToDraw = Math.min((int) Math.floor(i * interval), group.size() - 1);
      // A universal color wins over the per-point array; otherwise colors repeat by index modulo
      // the array length, so the array must be non-empty.
      RGBA renderRGBA = universalColor != null ? universalColor : rgba[starIndexToDraw % rgba.length];
      // Points whose nearest named color is currently hidden in the galaxy are skipped.
      if (GalaxSee.getGalaxy().isColorVisible(Colors.looksLike(RGBA.RGBAtoColor(renderRGBA)))) {
        shapeRenderer.render(gl, group.get(starIndexToDraw), renderRGBA);
      }
    }
  }

  public void setSize(String size) {
    shapeRenderer.setSize(size);
  }

  /**
   * 
   * Creates the point group to be rendered with this <code>JoglEvolvablePointGroup
   * <code>.
   * 
   */
  public void createPointGroup() {
    // Replaces the current group with a freshly created one from the creator.
    pointGroup = pointGroupCreator.create();
  }

  /**
   * 
   * Evolves the point group rendered with this <code>JoglEvolvablePointGroup
   * <code>.
   * 
   */
  public void evolvePointGroup() {
    pointGroupEvolver.step(pointGroup);
  }
  
  public RGBA[] getRgba() {
    return rgba;
  }

  /**
   * Once set, this single color is used for every point until setRGBA(RGBA[]) clears it.
   */
  public void setRGBA(RGBA universalColor) {
    this.universalColor = universalColor;
  }

  /**
   * Clears the universal color so these per-point colors are used.
   */
  public void setRGBA(RGBA[] pointColors) {
    this.universalColor = null;
    this.rgba = pointColors;
  }

  /**
   * @return the shapeRenderer
   */
  public JoglShapeRenderer3D getShapeRenderer() {
    return shapeRenderer;
  }

  /**
   * @param shapeRenderer
   *          the shapeRenderer to set
   */
  public void setShapeRenderer(JoglShapeRenderer3D shapeRenderer) {
    this.shapeRenderer = shapeRenderer;
  }

  /**
   * @param pointGroup
   *          the pointGroup to set
   */
  public void setPointGroup(PointGroup3D pointGroup) {
    this.pointGroup = pointGroup;
  }

  /**
   * @return the pointGroup
   */
  public PointGroup3D getPointGroup() {
    return pointGroup;
  }
  
  /**
   * 
   * Gets the PointGroupCreator3D used to create the PointGroup3D that this
   * JoglEvolvablePointGroup3D will render.
   * 
   * @return the pointGroupCreator
   */
  public PointGroupCreator3D getPointGroupCreator() {
    return pointGroupCreator;
  }

  /**
   * 
   * Sets the PointGroupCreator3D used to create the PointGroup3D that this
   * JoglEvolvablePointGroup3D will render.
   * 
   * @param pointGroupCreator
   *          the PointGroupCreator3D.
   */
  public void setPointGroupCreator(PointGroupCreator3D pointGroupCreator) {
    this.pointGroupCreator = pointGroupCreator;
  }

  /**
   * 
   * Gets the PointGroupEvolver3D used to evolve the PointGroup3D that this
   * JoglEvolvablePointGroup3D will render.
   * 
   * @return the PointGroupEvolver3D.
   */
  public PointGroupEvolver3D getPointGroupEvolver() {
    return pointGroupEvolver;
  }

  /**
   * 
   * Sets the PointGroupEvolver3D used to evolve the PointGroup3D that this
   * JoglEvolvablePointGroup3D will render.
   * 
   * @param pointGroupEvolver
   *          the PointGroupEvolver3D.
   */
  public void setPointGroupEvolver(PointGroupEvolver3D pointGroupEvolver) {
    this.pointGroupEvolver = pointGroupEvolver;
  }

}
