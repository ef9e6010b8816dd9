#include "shapes.h"
namespace geo {
int Square::area() const { return side * side; }

int helper(int v) { return v * 2; }

int total(int n) {
    int sum = 0;
    if (n > 10) {
        sum = 1;
    } else {
        sum = 2;
    }
    for (int i = 0; i < n; i++) {
        sum += helper(i);
    }
    return sum;
}
}
enum { SMALL, LARGE };
