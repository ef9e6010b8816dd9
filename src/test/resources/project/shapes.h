namespace geo {
class Shape {
public:
    virtual ~Shape() {}
    virtual int area() const { return 0; }
protected:
    int sides;
};

class Square : public Shape {
public:
    Square(int s) : side(s) {}
    int area() const override;
private:
    int side;
};

struct Point { int x; int y; };
enum Color { RED, GREEN };
typedef int Length;
template <typename T> T twice(T v) { return v + v; }
}
