/*
 * Persistent, serializable list of points with a generated id. Subclasses share one table through
 * single-table inheritance and can reach pointsList directly.
 */
package ru.mivavik.persistant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;

@Entity
@Inheritance(strategy=InheritanceType.SINGLE_TABLE)
public class PointsListP implements Serializable{
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE)
	private int id;
	/**
	 * Cascade ALL saves and removes the points together with the list. The empty start lets
	 * toString work on new objects.
	 */
	@OneToMany(cascade={CascadeType.ALL})
	protected List<PointP> pointsList=new ArrayList<>();
	private static final long serialVersionUID = 1L;
		
	public int getId(){
		return id;
	}
	public List<PointP> getPoints(){
		return pointsList;
	}
	public void setId(int id){
		this.id=id;
	}
	/**
	 * Replaces the list reference itself; passing null makes toString fail.
	 */
	public void setPoints(List<PointP> points){
		this.pointsList=points;
	}
	@Override
	public String toString() {
		return "PointsListP [id=" + id + ", pointsList.size()=" + pointsList.size() + "]";
	}

}
