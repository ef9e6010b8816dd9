#include <stddef.h>
#include "shapes.h"
namespace geo { int total(int n); }
int main() {
    geo::Square sq(3);
    geo::Point p{1, 2};
    geo::Length len = sq.area();
    size_t count = geo::total(len) + p.x;
    return count > 0;
}
