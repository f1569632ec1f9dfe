// Stand-in for the cocos2d-android engine (no registry serves it): the node tree, its schedules and its
// actions. Nothing is drawn; a node's schedules and actions run only while the director's running scene
// holds it. Rotation and z-order are kept but not used.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
    private static class Timer {
        Method method;
        float interval, elapsed;
    }

    protected CCNode parent;
    protected final ArrayList<CCNode> children = new ArrayList<CCNode>();
    private final LinkedHashMap<String, Timer> timers = new LinkedHashMap<String, Timer>();
    private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
    private CGPoint position = CGPoint.ccp(0, 0);
    private CGPoint anchorPoint = CGPoint.ccp(0.5f, 0.5f);
    protected CGSize contentSize = CGSize.make(0, 0);
    private float scaleX = 1, scaleY = 1, rotation;
    private int tag = -1, zOrder;
    private boolean visible = true;

    public void addChild(CCNode child) {
        addChild(child, 0);
    }

    public void addChild(CCNode child, int z) {
        addChild(child, z, child.tag);
    }

    public void addChild(CCNode child, int z, int tag) {
        // A child that already has a parent is moved here, where the engine asserts that the child
        // has no parent.
        if (child.parent != null) {
            child.parent.children.remove(child);
        }
        child.parent = this;
        child.zOrder = z;
        child.tag = tag;
        // Appended in call order, not kept sorted by z as in the engine.
        children.add(child);
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (children.remove(child)) {
            child.parent = null;
            if (cleanup) {
                child.cleanup();
            }
        }
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode child : new ArrayList<CCNode>(children)) {
            removeChild(child, cleanup);
        }
    }

    public CCNode getParent() {
        return parent;
    }

    public ArrayList<CCNode> getChildren() {
        return children;
    }

    public CCNode getChildByTag(int tag) {
        for (CCNode child : children) {
            if (child.tag == tag) {
                return child;
            }
        }
        return null;
    }

    private void cleanup() {
        timers.clear();
        actions.clear();
        for (CCNode child : children) {
            child.cleanup();
        }
    }

    /** Calls the public method name(float dt) each frame. */
    public void schedule(String name) {
        schedule(name, 0);
    }

    /** Calls the public method name(float dt) every interval seconds; scheduling it again sets the interval. */
    public void schedule(String name, float interval) {
        Timer timer = timers.get(name);
        if (timer == null) {
            timer = new Timer();
            try {
                timer.method = getClass().getMethod(name, float.class);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(e);
            }
            timers.put(name, timer);
        }
        timer.interval = interval;
    }

    public void unschedule(String name) {
        timers.remove(name);
    }

    public CCAction runAction(CCAction action) {
        actions.add(action);
        action.start(this);
        return action;
    }

    public void stopAllActions() {
        actions.clear();
    }

    /** One frame: the due schedules, then each action by dt. */
    void tick(float dt) {
        for (String name : new ArrayList<String>(timers.keySet())) {
            Timer timer = timers.get(name);
            if (timer == null) {
                continue;
            }
            timer.elapsed += dt;
            if (timer.elapsed >= timer.interval) {
                // The engine passes all the time elapsed since the last call and resets it to 0;
                // here a positive interval passes the interval itself and keeps the rest, so
                // interval 0.5 with 0.6 elapsed calls with 0.5 and keeps 0.1.
                float elapsed = timer.interval > 0 ? timer.interval : timer.elapsed;
                timer.elapsed -= elapsed;
                call(this, timer.method, elapsed);
            }
        }
        for (CCAction action : new ArrayList<CCAction>(actions)) {
            if (actions.contains(action)) {
                action.step(dt);
                if (action.isDone()) {
                    actions.remove(action);
                }
            }
        }
    }

    void collect(ArrayList<CCNode> into) {
        into.add(this);
        for (CCNode child : children) {
            child.collect(into);
        }
    }

    /** Calls a public method of the target, rethrowing what it throws. */
    public static void call(Object target, Method method, Object... args) {
        try {
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(position.x, position.y);
    }

    public void setAnchorPoint(CGPoint p) {
        setAnchorPoint(p.x, p.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint = CGPoint.ccp(x, y);
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setRotation(float r) {
        rotation = r;
    }

    public float getRotation() {
        return rotation;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    /**
     * Scale and anchor are applied but not rotation, where the engine's box comes from the whole
     * node-to-parent transform.
     */
    public CGRect getBoundingBox() {
        float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
        return CGRect.make(position.x - anchorPoint.x * w, position.y - anchorPoint.y * h, w, h);
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
