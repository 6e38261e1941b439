package view;

import presenter.ProjectMemberPresenter;

/**
 * Part of the public API of the View layer.
 * 
 * Interface that must be implemented by all classes that present 
 * objects of the Model layer and thus have a reference to a 
 * ProjectMemberPresenter that can be queried through 
 * this interface.
 * 
 */
public interface IHasProjectMemberPresenter {

	/**
	 * Return the associated presenter.
	 * @return ProjectMemberPresenter associated with this View.
	 */
	ProjectMemberPresenter getPresenter();

}
