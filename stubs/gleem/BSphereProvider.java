// Stand-in for gleem's BSphereProvider (from the JOGL demos): what ExaminerViewer frames and
// turns about.
package gleem;

public interface BSphereProvider {

    BSphere getBoundingSphere();
}
