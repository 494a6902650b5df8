/*
 * Four on/off flags that choose which image operations CanvasDrawer applies: mirroring when the
 * page image is first built, and color inversion and gray conversion on every draw. Every flag
 * starts false, so a new instance turns output gray unless setColor(true) is called.
 */
package belrorix.editor.workspace.draw;

public class ImageOperationConfiguration {

    private boolean useMirror;
    private boolean orientationRotate;
    private boolean invertColors;
    /**
     * When false, CanvasDrawer converts the image to gray.
     */
    private boolean color;

    public void disableUseMirror() {
        this.useMirror = false;
    }

    public void enableUseMirror() {
        this.useMirror = true;
    }

    public boolean canUseMirror() {
        return useMirror;
    }

    public void disableInvertColors() {
        this.invertColors = false;
    }

    public void enableInvertColors() {
        this.invertColors = true;
    }

    public boolean canInvertColors() {
        return invertColors;
    }

    public void enableOrientationRotate() {
        this.orientationRotate = true;
    }

    public void disableOrientationRotate() {
        this.orientationRotate = false;
    }

    public boolean canOrientationRotate() {
        return orientationRotate;
    }

    public boolean canColor() {
        return color;
    }

    public void setColor(boolean color) {
        this.color = color;
    }

}
